/*
 * Holds one fee payment record as delivered in JSON, with the amount, receipt, schedule and
 * student identity, and carries it across Android components as a Parcelable. The only constructor
 * is private and takes a Parcel, so other code builds instances through CREATOR or by reflection,
 * as Gson does with the serialized names. Nine values are written and read in one fixed order,
 * starting with the amount as a long.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeePayment2 implements Parcelable {

    /**
     * Kept as a long, so the parcel uses writeLong and readLong, and replacing either with an int
     * call would shift every later field.
     */
    @Expose
    @SerializedName("AmountReceived")
    private long amountReceived;

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;

    @Expose
    @SerializedName("Mode")
    private String mode;

    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;

    @Expose
    @SerializedName("Schedule")
    private String schedule;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;

    /**
     * These reads must mirror writeToParcel exactly. All eight later values are strings, so
     * reading paymentDate before className would put each value in the wrong field without raising
     * any error.
     */
    private FeePayment2(Parcel in) {
        amountReceived = in.readLong();
        className = in.readString();
        paymentDate = in.readString();
        mode = in.readString();
        receiptNo = in.readString();
        schedule = in.readString();
        studentName = in.readString();
        fatherName = in.readString();
        admissionNo = in.readString();
    }

    public static final Creator<FeePayment2> CREATOR = new Creator<FeePayment2>() {
        @Override
        public FeePayment2 createFromParcel(Parcel in) {
            return new FeePayment2(in);
        }

        @Override
        public FeePayment2[] newArray(int size) {
            return new FeePayment2[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    public long getAmountReceived() {
        return amountReceived;
    }

    public String getClassName() {
        return className;
    }

    public String getFatherName() {
        return fatherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getMode() {
        return mode;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amountReceived);
        dest.writeString(className);
        dest.writeString(paymentDate);
        dest.writeString(mode);
        dest.writeString(receiptNo);
        dest.writeString(schedule);
        dest.writeString(studentName);
        dest.writeString(fatherName);
        dest.writeString(admissionNo);
    }
}
