/*
 * Holds one student's attendance row. It combines server fields mapped from JSON, such as Name,
 * RollNo, IsAbsent, Remark and LeaveApplyId, with local flags pending, marked, selected, synced
 * and submitted, a note and a list position. It travels between Android components as a
 * Parcelable, and the parcel carries the local flags and note as well, so they survive the trip;
 * position is not parcelled.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentAttendance implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("IsAbsent")
    private boolean absent;
    @Expose
    @SerializedName("LeaveApplyId")
    private int leaveApplyId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;
    /**
     * Starts at 0; setRemark replaces it with any int, with no range check.
     */
    @Expose
    @SerializedName("Remark")
    private int remark = 0;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    private boolean pending;
    private boolean marked;
    private boolean selected;
    private boolean synced;
    private String note;

    private boolean submitted;

    /**
     * Not parcelled, so an object rebuilt by the Parcel constructor comes back with -1 until
     * setPosition is called.
     */
    private int position = -1;

    /**
     * Read order: four strings, studentId, the selected, absent and marked bytes, note, the
     * pending, synced and submitted bytes, remark, leaveApplyId, then rollNo and contactNo; it
     * must match writeToParcel exactly.
     */
    public StudentAttendance(Parcel in) {
        name = in.readString();
        admNo = in.readString();
        gender = in.readString();
        pic = in.readString();
        studentId = in.readInt();
        selected = in.readByte() != 0;
        absent = in.readByte() != 0;
        marked = in.readByte() != 0;
        note = in.readString();
        pending = in.readByte() != 0;
        synced = in.readByte() != 0;
        submitted = in.readByte() != 0;
        remark = in.readInt();
        leaveApplyId = in.readInt();
        rollNo = in.readString();
        contactNo = in.readString();
    }

    /**
     * Stores the value as given; nothing here checks it against a list size.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public boolean isAbsent() {
        return absent;
    }

    public boolean isSelected() {
        return selected;
    }

    public static final Creator<StudentAttendance> CREATOR = new Creator<StudentAttendance>() {
        @Override
        public StudentAttendance createFromParcel(Parcel in) {
            return new StudentAttendance(in);
        }

        @Override
        public StudentAttendance[] newArray(int size) {
            return new StudentAttendance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLeaveApplyId() {
        return leaveApplyId;
    }

    public String getPic() {
        return pic;
    }

    public int getPosition() {
        return position;
    }

    public int getRemark() {
        return remark;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getNote() {
        return note;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Writes each boolean as 1 or 0, which the constructor reads back as true for any nonzero
     * byte; a new field must go in at the same spot on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(admNo);
        parcel.writeString(gender);
        parcel.writeString(pic);
        parcel.writeInt(studentId);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (absent ? 1 : 0));
        parcel.writeByte((byte) (marked ? 1 : 0));
        parcel.writeString(note);
        parcel.writeByte((byte) (pending ? 1 : 0));
        parcel.writeByte((byte) (synced ? 1 : 0));
        parcel.writeByte((byte) (submitted ? 1 : 0));
        parcel.writeInt(remark);
        parcel.writeInt(leaveApplyId);
        parcel.writeString(rollNo);
        parcel.writeString(contactNo);
    }

    /**
     * absent, selected and marked are separate flags; setting one leaves the others unchanged.
     */
    public void setAbsent(boolean absent) {
        this.absent = absent;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
