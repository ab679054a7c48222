/*
 * Models one timetable slot, a subject taught to a class by a teacher on a given day and period,
 * read from JSON by Gson and passed between Android components as a Parcelable. Fields with
 * @Expose carry JSON names. enabled, hint, remarks, notes, flagged, locked and index carry neither
 * @Expose nor a serialized name. The parcel order differs from the declaration order, so
 * writeToParcel and the parcel constructor have to be changed together. index is the only field
 * not parceled.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimetableEntry implements Parcelable {

    // --- Parcelable CREATOR ---
    public static final Creator<TimetableEntry> CREATOR = new Creator<TimetableEntry>() {
        @Override
        public TimetableEntry createFromParcel(Parcel in) {
            return new TimetableEntry(in);
        }

        @Override
        public TimetableEntry[] newArray(int size) {
            return new TimetableEntry[size];
        }
    };

    // --- Fields ---
    @Expose @SerializedName("SubjectName") private String subjectName;
    @Expose @SerializedName("Timings") private String timings;
    @Expose @SerializedName("DayOfWeek") private String dayOfWeek;
    @Expose @SerializedName("IsClassIncharge") private boolean classIncharge;
    @Expose @SerializedName("Period") private String period;
    private boolean enabled;
    private String hint, remarks, notes;
    /**
     * Starts at -1 until setIndex runs, and is not parceled, so an unparceled copy is back at -1.
     * If Gson creates the object from JSON, there is no no-argument constructor for it to run;
     * Gson then allocates the object without this initializer, and index starts at 0.
     */
    private int index = -1;
    private boolean flagged, locked;
    @Expose @SerializedName("IsOptional") private boolean optional;
    @Expose @SerializedName("ClassName") private String className;
    @Expose @SerializedName("Color") private String color;
    @Expose @SerializedName("TeacherId") private int teacherId;
    @Expose @SerializedName("TeacherClassId") private int teacherClassId;
    @Expose @SerializedName("TeacherName") private String teacherName;
    @Expose @SerializedName("Pic") private String picture;
    @Expose @SerializedName("UserId") private String userId;
    @Expose @SerializedName("SubjectId") private int subjectId;
    @Expose @SerializedName("ClassId")  private int classId;



    // --- Constructor (Parcelable) ---
    public TimetableEntry(Parcel in) {
        subjectName = in.readString();
        className = in.readString();
        teacherName = in.readString();
        timings = in.readString();
        dayOfWeek = in.readString();
        period = in.readString();
        teacherId = in.readInt();
        classId = in.readInt();
        subjectId = in.readInt();
        teacherClassId = in.readInt();
        // enabled is read as a byte between the four ints and picture, matching its slot in
        // writeToParcel.
        enabled = in.readByte() != 0;
        picture = in.readString();
        remarks = in.readString();
        flagged = in.readByte() != 0;
        locked = in.readByte() != 0;
        hint = in.readString();
        userId = in.readString();
        color = in.readString();
        optional = in.readByte() != 0;
        classIncharge = in.readByte() !=0;
        notes = in.readString();
    }

    public String getColor() {
        return color;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getUserId() {
        return userId;
    }

    public int getClassId() {
        return classId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public String getClassName() {
        return className;
    }
    public String getDayOfWeek() {
        return dayOfWeek;
    }
    public String getPicture() {
        return picture;
    }

    /**
     * Returns -1 for entries rebuilt from a parcel until setIndex is called.
     */
    public int getIndex() {
        return index;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }


    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTimings() {
        return timings;
    }

    public boolean isClassIncharge() {
        return classIncharge;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectName);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(timings);
        dest.writeString(dayOfWeek);
        dest.writeString(period);
        dest.writeInt(teacherId);
        dest.writeInt(classId);
        dest.writeInt(subjectId);
        dest.writeInt(teacherClassId);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(picture);
        dest.writeString(remarks);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(hint);
        dest.writeString(userId);
        dest.writeString(color);
        dest.writeByte((byte) (optional ? 1 : 0));
        // classIncharge is written after optional and read in the same position; both are single
        // 1-or-0 bytes.
        dest.writeByte((byte) (classIncharge ? 1 : 0));
        dest.writeString(notes);
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The index lives only in this object and is lost when the entry is parceled.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
