/*
 * Holds one attendance summary row, filled from JSON through the Gson names on its fields, and
 * lets it travel between Android components as a Parcelable. The parcel constructor and
 * writeToParcel form a pair: writeToParcel puts six strings and then four ints into the parcel,
 * and the constructor reads them back in that same sequence, so the two must change together. The
 * getters only return the stored values.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an attendance record for a class.
 */
public class AttendanceRecord implements Parcelable {

    /**
     * The absent, present and leave counts are kept as strings exactly as sent, with no conversion
     * to numbers here, so callers get the raw text, or null when Gson found no value for the key.
     */
    @Expose
    @SerializedName("Absent")
    private String absent;

    @Expose
    @SerializedName("Present")
    private String present;

    @Expose
    @SerializedName("FullLeave")
    private String fullLeave;

    @Expose
    @SerializedName("HalfLeave")
    private String halfLeave;

    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;

    @Expose
    @SerializedName("Teacher")
    private String teacher;

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    @Expose
    @SerializedName("AttendanceId")
    private int attendanceId;

    /**
     * Reads fields strictly in the order writeToParcel wrote them: className first, then the four
     * counts, then teacher, then the four ids. Reading an int where a string was written would
     * shift every later field.
     */
    protected AttendanceRecord(Parcel in) {
        className = in.readString();
        absent = in.readString();
        present = in.readString();
        fullLeave = in.readString();
        halfLeave = in.readString();
        teacher = in.readString();
        teacherClassId = in.readInt();
        classId = in.readInt();
        subjectId = in.readInt();
        attendanceId = in.readInt();
    }

    public static final Creator<AttendanceRecord> CREATOR = new Creator<AttendanceRecord>() {
        @Override
        public AttendanceRecord createFromParcel(Parcel in) {
            return new AttendanceRecord(in);
        }

        @Override
        public AttendanceRecord[] newArray(int size) {
            return new AttendanceRecord[size];
        }
    };

    public String getAbsent() {
        return absent;
    }

    public int getAttendanceId() {
        return attendanceId;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHalfLeave() {
        return halfLeave;
    }

    public String getFullLeave() {
        return fullLeave;
    }

    public String getPresent() {
        return present;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTeacher() {
        return teacher;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(absent);
        dest.writeString(present);
        dest.writeString(fullLeave);
        dest.writeString(halfLeave);
        dest.writeString(teacher);
        dest.writeInt(teacherClassId);
        dest.writeInt(classId);
        dest.writeInt(subjectId);
        dest.writeInt(attendanceId);
    }
}
