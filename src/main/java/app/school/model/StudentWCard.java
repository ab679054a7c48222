/*
 * Holds one card record issued to a student, as delivered in JSON: who it belongs to, its colour,
 * who issued and approved it, the reason, status and remarks. Gson fills the fields through the
 * annotated names, and the class implements Parcelable so the record can move between Android
 * components. The parcel constructor and writeToParcel handle seventeen values in declaration
 * order, mixing strings and ints, so both must change together. setStudentName is the only
 * mutator.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentWCard implements Parcelable {

    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;

    @Expose
    @SerializedName("ApprovedOn")
    private String approvedOn;

    /**
     * classId, studentId and wCardColorId have no getters but are still parcelled, so their values
     * survive a round trip.
     */
    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("Color")
    private String color;

    @Expose
    @SerializedName("ColorName")
    private String colorName;

    @Expose
    @SerializedName("IssuedBy")
    private String issuedBy;

    @Expose
    @SerializedName("IssuedByContact")
    private String issuedByContact;

    @Expose
    @SerializedName("IssuedOn")
    private String issuedOn;

    @Expose
    @SerializedName("Reason")
    private String reason;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("WCardColorId")
    private int wCardColorId;

    @Expose
    @SerializedName("WCardId")
    private int wCardId;

    /**
     * Stays 0 when the JSON has no RollNo key, because Gson leaves an absent primitive at its
     * default.
     */
    @Expose
    @SerializedName("RollNo")
    private int rollNo;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    /**
     * Each read matches the write at the same position. The parcel stores no names or types, so
     * adding a field to only one of the two methods would misread every value after it, starting
     * with the int or string that follows.
     */
    protected StudentWCard(Parcel in) {
        admissionNo = in.readString();
        approvedOn = in.readString();
        classId = in.readInt();
        className = in.readString();
        color = in.readString();
        colorName = in.readString();
        issuedBy = in.readString();
        issuedByContact = in.readString();
        issuedOn = in.readString();
        reason = in.readString();
        status = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
        wCardColorId = in.readInt();
        wCardId = in.readInt();
        rollNo = in.readInt();
        remarks = in.readString();
    }

    public static final Creator<StudentWCard> CREATOR = new Creator<StudentWCard>() {
        @Override
        public StudentWCard createFromParcel(Parcel in) {
            return new StudentWCard(in);
        }

        @Override
        public StudentWCard[] newArray(int size) {
            return new StudentWCard[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getIssuedByContact() {
        return issuedByContact;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRollNo() {
        return rollNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getWCardId() {
        return wCardId;
    }

    /**
     * Replaces the name in place, and writeToParcel sends the new value while the other fields
     * stay as Gson or the parcel set them.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeString(approvedOn);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(issuedBy);
        dest.writeString(issuedByContact);
        dest.writeString(issuedOn);
        dest.writeString(reason);
        dest.writeString(status);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeInt(wCardColorId);
        dest.writeInt(wCardId);
        dest.writeInt(rollNo);
        dest.writeString(remarks);
    }
}
