/*
 * Carries one student's mark in an exam: identity fields and the obtained mark and grade come from
 * JSON through Gson, while remarks, section, flagged, published and locked have no Gson
 * annotations and live only in the object and its parcel. The class declares no constructor, so
 * Java supplies the no-argument one that CREATOR uses before assigning each field straight from
 * the Parcel. Marks stay strings, so setMarksObtained accepts any text without numeric checks.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamMark implements Parcelable {

    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("Name")
    private String name;

    private String remarks;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;

    @Expose
    @SerializedName("MarksObtained")
    private String marksObtained;

    @Expose
    @SerializedName("Grade")
    private String grade;
    private String section;
    private boolean flagged;
    private boolean published;
    private int rank = -1;
    private boolean locked = false;

    public String getGrade() {
        return grade;
    }

    public String getRollNo() {
        return rollNo;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getAdmNo() {
        return admNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public String getName() {
        return name;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    /**
     * Write order differs from declaration order: admNo, remarks, flagged, name, section,
     * studentId, published, marksObtained, grade, locked, rollNo; createFromParcel reads the same
     * sequence, and any new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(remarks);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeString(name);
        dest.writeString(section);
        dest.writeInt(studentId);
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeString(marksObtained);
        dest.writeString(grade);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(rollNo);
    }

    public static final Creator<ExamMark> CREATOR = new Creator<ExamMark>() {
        @Override
        public ExamMark createFromParcel(Parcel in) {
            // Starts from default values, then fills each field in write order; booleans come back
            // from one byte each, where any nonzero value means true.
            ExamMark mark = new ExamMark();
            mark.admNo = in.readString();
            mark.remarks = in.readString();
            mark.flagged = in.readByte() != 0;
            mark.name = in.readString();
            mark.section = in.readString();
            mark.studentId = in.readInt();
            mark.published = in.readByte() != 0;
            mark.marksObtained = in.readString();
            mark.grade = in.readString();
            mark.locked = in.readByte() != 0;
            mark.rollNo = in.readString();
            return mark;
        }

        @Override
        public ExamMark[] newArray(int size) {
            return new ExamMark[size];
        }
    };
}
