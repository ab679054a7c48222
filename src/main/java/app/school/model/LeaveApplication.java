/*
 * Holds one leave application as Gson maps it from JSON, with student, class, date range, reason,
 * status and submission details, and carries it between Android components as a Parcelable. Nearly
 * all state is filled by deserialization or unparcelling; only leaveApplyId and studentName have
 * setters. writeToParcel and the Parcel constructor share a fixed order that differs from the
 * declaration order, so both must be edited together.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveApplication implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    /**
     * Dates stay as the raw JSON strings; nothing here parses them or checks that dateFrom is not
     * after dateTo.
     */
    @Expose
    @SerializedName("DateFrom")
    private String dateFrom;
    @Expose
    @SerializedName("DateTo")
    private String dateTo;
    /**
     * Stored as a flag only; nothing here relates it to totalDays.
     */
    @Expose
    @SerializedName("IsFullDayLeave")
    private boolean fullDayLeave;
    @Expose
    @SerializedName("LeaveApplyId")
    private int leaveApplyId;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("StatusId")
    private int statusId;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("SubmittedBy")
    private String submittedBy;
    @Expose
    @SerializedName("SubmittedOn")
    private String submittedOn;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    /**
     * Taken as received, not computed from dateFrom and dateTo, so it can disagree with them.
     */
    @Expose
    @SerializedName("TotalDays")
    private int totalDays;
    @Expose
    @SerializedName("TypeOfLeave")
    private String typeOfLeave;

    /**
     * Lets code change the id after construction, for example before the object is parcelled
     * again.
     */
    public void setLeaveApplyId(int leaveApplyId) {
        this.leaveApplyId = leaveApplyId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    /**
     * 0 tells Android that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateTo() {
        return dateTo;
    }

    public int getLeaveApplyId() {
        return leaveApplyId;
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public int getTeacherId() {
        return teacherId;
    }

    /**
     * Reads nine strings, then five ints, then remarks and typeOfLeave, then one byte for
     * fullDayLeave; a swap on either side misaligns every later field.
     */
    protected LeaveApplication(Parcel in) {
        admNo = in.readString();
        className = in.readString();
        dateFrom = in.readString();
        dateTo = in.readString();
        reason = in.readString();
        studentName = in.readString();
        submittedOn = in.readString();
        submittedBy = in.readString();
        contactNo = in.readString();
        leaveApplyId = in.readInt();
        totalDays = in.readInt();
        statusId = in.readInt();
        teacherId = in.readInt();
        studentId = in.readInt();
        remarks = in.readString();
        typeOfLeave = in.readString();
        fullDayLeave = in.readByte() != 0;
    }

    public static final Creator<LeaveApplication> CREATOR = new Creator<LeaveApplication>() {
        @Override
        public LeaveApplication createFromParcel(Parcel in) {
            return new LeaveApplication(in);
        }

        @Override
        public LeaveApplication[] newArray(int size) {
            return new LeaveApplication[size];
        }
    };

    /**
     * Mirrors the constructor's order: admNo through contactNo as strings, then leaveApplyId,
     * totalDays, statusId, teacherId and studentId as ints, then remarks, typeOfLeave and the flag
     * written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(admNo);
        parcel.writeString(className);
        parcel.writeString(dateFrom);
        parcel.writeString(dateTo);
        parcel.writeString(reason);
        parcel.writeString(studentName);
        parcel.writeString(submittedOn);
        parcel.writeString(submittedBy);
        parcel.writeString(contactNo);
        parcel.writeInt(leaveApplyId);
        parcel.writeInt(totalDays);
        parcel.writeInt(statusId);
        parcel.writeInt(teacherId);
        parcel.writeInt(studentId);
        parcel.writeString(remarks);
        parcel.writeString(typeOfLeave);
        // The reader maps any nonzero byte back to true.
        parcel.writeByte((byte) (fullDayLeave ? 1 : 0));
    }

    public int getTotalDays() {
        return totalDays;
    }

    public String getTypeOfLeave() {
        return typeOfLeave;
    }

    public boolean isFullDayLeave() {
        return fullDayLeave;
    }
}
