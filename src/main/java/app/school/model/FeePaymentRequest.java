/*
 * Represents one fee payment request from JSON, covering the payment, its approval state and the
 * student it belongs to, and moves it across a Parcel. Gson fills the fields from their
 * @SerializedName keys. The fields are package-private rather than private, so other classes in
 * app.school.model can reach them directly. The fourteen values are written and read in one fixed
 * sequence of a double, strings and ints. Any mismatch in order or type between writeToParcel and
 * the Parcel constructor shifts every later field.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeePaymentRequest implements Parcelable {
    /**
     * Kept as a double, so it is written with writeDouble and must be read with readDouble. The
     * JSON number may carry a fractional part.
     */
    @Expose
    @SerializedName("PaymentAmount")
    double paymentAmount;

    @Expose
    @SerializedName("PaymentDate")
    String paymentDate;

    @Expose
    @SerializedName("Remarks")
    String remarks;

    @Expose
    @SerializedName("ApprovalStatus")
    String approvalStatus;

    @Expose
    @SerializedName("ApprovalRemarks")
    String approvalRemarks;

    @Expose
    @SerializedName("FeeSchedule")
    String feeSchedule;

    @Expose
    @SerializedName("DirectTransferDoc")
    String directTransferDoc;

    @Expose
    @SerializedName("AddedOn")
    String addedOn;

    @Expose
    @SerializedName("AdmNo")
    String admissionNo;

    @Expose
    @SerializedName("ClassName")
    String className;

    @Expose
    @SerializedName("DirectTransferId")
    int directTransferId;

    @Expose
    @SerializedName("ParentRemarks")
    String parentRemarks;

    @Expose
    @SerializedName("RowId")
    int rowId;

    @Expose
    @SerializedName("StudentName")
    String studentName;

    /**
     * Lets the framework rebuild instances from a Parcel. newArray allocates an empty array of the
     * requested size.
     */
    public static final Creator<FeePaymentRequest> CREATOR = new Creator<FeePaymentRequest>() {
        @Override
        public FeePaymentRequest createFromParcel(Parcel in) {
            return new FeePaymentRequest(in);
        }

        @Override
        public FeePaymentRequest[] newArray(int size) {
            return new FeePaymentRequest[size];
        }
    };

    public String getAddedOn() {
        return addedOn;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getApprovalRemarks() {
        return approvalRemarks;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName() {
        return className;
    }

    public String getDirectTransferDoc() {
        return directTransferDoc;
    }

    public String getFeeSchedule() {
        return feeSchedule;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRowId() {
        return rowId;
    }

    public String getStudentName() {
        return studentName;
    }

    protected FeePaymentRequest(Parcel in) {
        paymentAmount = in.readDouble();
        paymentDate = in.readString();
        remarks = in.readString();
        approvalStatus = in.readString();
        approvalRemarks = in.readString();
        feeSchedule = in.readString();
        directTransferDoc = in.readString();
        addedOn = in.readString();
        admissionNo = in.readString();
        className = in.readString();
        // The two ints sit between strings in the stream, so each must keep its place among the
        // reads: directTransferId after className, and rowId after parentRemarks.
        directTransferId = in.readInt();
        parentRemarks = in.readString();
        rowId = in.readInt();
        studentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(paymentAmount);
        dest.writeString(paymentDate);
        dest.writeString(remarks);
        dest.writeString(approvalStatus);
        dest.writeString(approvalRemarks);
        dest.writeString(feeSchedule);
        dest.writeString(directTransferDoc);
        dest.writeString(addedOn);
        dest.writeString(admissionNo);
        dest.writeString(className);
        dest.writeInt(directTransferId);
        dest.writeString(parentRemarks);
        dest.writeInt(rowId);
        dest.writeString(studentName);
    }
}
