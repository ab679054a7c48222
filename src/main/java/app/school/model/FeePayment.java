/*
 * Describes one fee payment record from JSON and lets it cross Android component boundaries as a
 * Parcelable. CREATOR calls the Parcel constructor, which reads all fifteen fields in the sequence
 * writeToParcel writes them. That sequence differs from the declaration order, so any new field
 * must be added at the same position on both sides. Getters give read access, and setPaid is the
 * only mutator.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeePayment implements Parcelable {
    @Expose
    @SerializedName("Amount")
    private long amount = 0;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("FeeReceiptPaymentId")
    private int receiptPaymentId;
    @Expose
    @SerializedName("FeeReceiptId")
    private String receiptId;
    @Expose
    @SerializedName("IsPaid")
    private boolean paid;
    @Expose
    @SerializedName("PaymentAmount")
    private String paymentAmount;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("PaymentMode")
    private String paymentMode;
    @Expose
    @SerializedName("PaymentStatus")
    private int paymentStatus;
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
    @SerializedName("Schedule")
    private String schedule;
    /**
     * studentId has no getter but is still written to and read from the parcel.
     */
    @Expose @SerializedName("StudentId") private String studentId;
    @Expose @SerializedName("StudentName") private String studentName;


    public static final Parcelable.Creator<FeePayment> CREATOR = new Parcelable.Creator<FeePayment>() {
        @Override
        public FeePayment createFromParcel(Parcel in) {
            return new FeePayment(in);
        }

        @Override
        public FeePayment[] newArray(int size) {
            return new FeePayment[size];
        }
    };

    public long getAmount() {
        return amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getReceiptPaymentId() {
        return receiptPaymentId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    protected FeePayment(Parcel in) {
        // The read order here (amount, dueDate, receiptId, paid, and so on) must mirror
        // writeToParcel line for line. A mismatch shifts or misreads every value that follows it.
        amount = in.readLong();
        dueDate = in.readString();
        receiptId = in.readString();
        // paid comes back from one byte, with any non-zero value meaning true. The writer stores 1
        // or 0.
        paid = in.readByte() != 0;
        paymentDate = in.readString();
        paymentMode = in.readString();
        remarks = in.readString();
        schedule = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        // paymentStatus and receiptPaymentId are ints placed between strings, so their positions
        // in the sequence matter as much as the strings' positions.
        paymentStatus = in.readInt();
        paymentAmount = in.readString();
        receiptPaymentId = in.readInt();
        pic = in.readString();
        receiptNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(dueDate);
        dest.writeString(receiptId);
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeString(paymentDate);
        dest.writeString(paymentMode);
        dest.writeString(remarks);
        dest.writeString(schedule);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeInt(paymentStatus);
        dest.writeString(paymentAmount);
        dest.writeInt(receiptPaymentId);
        dest.writeString(pic);
        dest.writeString(receiptNo);
    }

    public String getPic() {
        return pic;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Changes only the in-memory flag. The new value reaches other components on the next
     * writeToParcel.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
