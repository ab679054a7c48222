/*
 * Holds one entry about an absent teacher, with the class, day name, date, period and the teacher
 * named alongside, all as strings from JSON. It passes between Android components as a Parcelable,
 * and Gson fills the six fields through the annotated names.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherAbsence implements Parcelable {

    @Expose
    @SerializedName("AbsentTeacher")
    private String absentTeacher;

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("DayName")
    private String dayName;

    @Expose
    @SerializedName("Date")
    private String date;

    @Expose
    @SerializedName("Period")
    private String period;

    @Expose
    @SerializedName("Teacher")
    private String teacher;

    /**
     * The six reads follow declaration order and must match writeToParcel. Because every value is
     * a string, a mismatch raises no error and only moves values into the wrong fields, for
     * example dayName and date trading places.
     */
    protected TeacherAbsence(Parcel in) {
        absentTeacher = in.readString();
        className = in.readString();
        dayName = in.readString();
        date = in.readString();
        period = in.readString();
        teacher = in.readString();
    }

    public static final Creator<TeacherAbsence> CREATOR = new Creator<TeacherAbsence>() {
        @Override
        public TeacherAbsence createFromParcel(Parcel in) {
            return new TeacherAbsence(in);
        }

        @Override
        public TeacherAbsence[] newArray(int size) {
            return new TeacherAbsence[size];
        }
    };

    public String getAbsentTeacher() {
        return absentTeacher;
    }

    public String getClassName() {
        return className;
    }

    public String getDate() {
        return date;
    }

    public String getDayName() {
        return dayName;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * Nothing here rejects null: each string, null or not, goes through writeString and comes back
     * unchanged from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absentTeacher);
        dest.writeString(className);
        dest.writeString(dayName);
        dest.writeString(date);
        dest.writeString(period);
        dest.writeString(teacher);
    }
}
