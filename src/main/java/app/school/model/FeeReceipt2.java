/*
 * Describes one fee receipt from JSON, with Gson binding each field to its @SerializedName key,
 * and passes it through a Parcel. The seven fields are written and read back in the same order.
 * pic and studentId have no getters, but both still travel through the Parcel and must stay in
 * both methods to keep the later reads aligned.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeReceipt2 implements Parcelable {
    @Expose
    @SerializedName("PaymentAmount")
    private long paymentAmount;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;

    public static final Creator<FeeReceipt2> CREATOR = new Creator<FeeReceipt2>() {
        @Override
        public FeeReceipt2 createFromParcel(Parcel in) {
            return new FeeReceipt2(in);
        }

        @Override
        public FeeReceipt2[] newArray(int size) {
            return new FeeReceipt2[size];
        }
    };

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStudentName() {
        return studentName;
    }

    protected FeeReceipt2(Parcel in) {
        paymentAmount = in.readLong();
        paymentDate = in.readString();
        pic = in.readString();
        receiptNo = in.readString();
        remarks = in.readString();
        // studentId is the only int after the amount. It sits between remarks and studentName in
        // both methods.
        studentId = in.readInt();
        studentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(paymentAmount);
        dest.writeString(paymentDate);
        dest.writeString(pic);
        dest.writeString(receiptNo);
        dest.writeString(remarks);
        dest.writeInt(studentId);
        dest.writeString(studentName);
    }
}
