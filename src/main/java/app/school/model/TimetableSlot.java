/*
 * Describes one timetable slot: class, subject, timing text, day, period, ids, optional and
 * class-in-charge flags, and a display color. Gson parses it, and it moves between components as a
 * Parcelable. Thirteen fields travel through the parcel in the order writeToParcel writes them,
 * with both booleans packed as bytes. position and dateFormat are not parcelled, so a rebuilt slot
 * has position -1 and a null dateFormat.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;

public class TimetableSlot implements Parcelable {

    @SerializedName("ClassName")
    @Expose
    private String className;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("Timings")
    @Expose
    private String timings;

    @SerializedName("DayOfWeek")
    @Expose
    private String dayOfWeek;

    @SerializedName("Period")
    @Expose
    private String period;

    @SerializedName("SubjectId")
    @Expose
    private int subjectId;

    @SerializedName("ClassId")
    @Expose
    private int classId;

    @SerializedName("TeacherClassId")
    @Expose
    private int teacherClassId;

    /**
     * This id is a String while the other ids are ints, so the parcel code reads and writes it
     * with readString and writeString.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;

    @SerializedName("IsOptional")
    @Expose
    private boolean optional;

    @SerializedName("IsClassIncharge")
    @Expose
    private boolean classIncharge;

    @SerializedName("TeacherId")
    @Expose
    private int teacherId;

    @SerializedName("Color")
    @Expose
    private String color;

    /**
     * Local slot index set through setPosition; -1 means no slot has been assigned.
     */
    private int position = -1;
    SimpleDateFormat dateFormat = null;

    public final static Parcelable.Creator<TimetableSlot> CREATOR = new Creator<TimetableSlot>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TimetableSlot createFromParcel(Parcel in) {
            return new TimetableSlot(in);
        }

        public TimetableSlot[] newArray(int size) {
            return (new TimetableSlot[size]);
        }

    };

    /**
     * Reads must follow writeToParcel exactly: five strings, three ints, userId as a string, the
     * optional byte, the in-charge byte, teacherId, then color.
     */
    public TimetableSlot(Parcel in) {
        className = in.readString();
        subjectName = in.readString();
        timings = in.readString();
        dayOfWeek = in.readString();
        period = in.readString();
        subjectId = in.readInt();
        classId = in.readInt();
        teacherClassId = in.readInt();
        userId = in.readString();
        // Both flags are single bytes, so reading them in the wrong order would silently swap
        // optional and classIncharge instead of failing.
        optional = in.readByte() != 0;
        classIncharge = in.readByte() != 0;
        teacherId = in.readInt();
        color = in.readString();
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTimings() {
        return timings;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public int getPosition() {
        return position;
    }

    public int getSubjectId() {
        return subjectId;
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

    public String getUserId() {
        return userId;
    }

    public boolean isClassIncharge() {
        return classIncharge;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Changes only local state. writeToParcel leaves position out, so the value does not survive
     * parcelling.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(subjectName);
        dest.writeString(timings);
        dest.writeString(dayOfWeek);
        dest.writeString(period);
        dest.writeInt(subjectId);
        dest.writeInt(classId);
        dest.writeInt(teacherClassId);
        dest.writeString(userId);
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeByte((byte) (classIncharge ? 1 : 0));
        dest.writeInt(teacherId);
        dest.writeString(color);
    }

}
