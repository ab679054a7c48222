/*
 * Holds a fee receipt for one student, with the amount as a long and the other details as strings,
 * filled by Gson and passed between Android components as a Parcelable. The paid flag is not
 * mapped from JSON; it starts false and changes only through setPaid or a parcel. writeToParcel
 * and the Parcel constructor share one order: amount, class, due date, receipt id, parent details,
 * student id, student name, paid.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeReceipt implements Parcelable {

    /**
     * A long, so it is written with writeLong and read with readLong; using writeInt on one side
     * only would misalign every later field.
     */
    @Expose
    @SerializedName("Amount")
    private long amount;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    @Expose
    @SerializedName("FeeReceiptId")
    private String feeReceiptId;

    @Expose
    @SerializedName("ParentDetails")
    private String parentDetails;

    /**
     * Held as a string here, unlike ExamMark, where StudentId is an int.
     */
    @Expose
    @SerializedName("StudentId")
    private String studentId;
    public String getStudentId() {
        return studentId;
    }
    @Expose
    @SerializedName("StudentName")
    private String studentName;

    protected FeeReceipt(Parcel in) {
        amount = in.readLong();
        className = in.readString();
        dueDate = in.readString();
        feeReceiptId=in.readString();
        parentDetails=in.readString();
        studentId=in.readString();
        studentName=in.readString();
        // The paid flag is the last value in the parcel, one byte where nonzero means true.
        paid=in.readByte()!=0;
    }

    public static final Creator<FeeReceipt> CREATOR = new Creator<FeeReceipt>() {
        @Override
        public FeeReceipt createFromParcel(Parcel in) {
            return new FeeReceipt(in);
        }

        @Override
        public FeeReceipt[] newArray(int size) {
            return new FeeReceipt[size];
        }
    };

    public long getAmount() {
        return amount;
    }

    public String getClassName() {
        return className;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private boolean paid;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(className);
        dest.writeString(dueDate);
        dest.writeString(feeReceiptId);
        dest.writeString(parentDetails);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeByte((byte) (paid ? 1 : 0));
    }
}
