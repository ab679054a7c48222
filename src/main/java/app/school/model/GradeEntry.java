/*
 * Pairs a grade label with its id and mark, filled either by Gson from JSON or directly through
 * the public constructor. It is copied through a Parcel as a string, an int and a float, in that
 * order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradeEntry implements Parcelable {
    @Expose
    @SerializedName("Grade")
    private String grade;
    @Expose
    @SerializedName("GradeId")
    private int gradeId;
    @Expose
    @SerializedName("Marks")
    private float marks;

    public static final Creator<GradeEntry> CREATOR = new Creator<GradeEntry>() {
        @Override
        public GradeEntry createFromParcel(Parcel in) {
            return new GradeEntry(in);
        }

        @Override
        public GradeEntry[] newArray(int size) {
            return new GradeEntry[size];
        }
    };

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public float getMarks() {
        return marks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets callers build an entry without JSON or a Parcel. Values are stored as given, with no
     * range check on marks.
     */
    public GradeEntry(String grade, int gradeId, float marks) {
        this.grade = grade;
        this.gradeId = gradeId;
        this.marks = marks;
    }

    protected GradeEntry(Parcel in) {
        grade = in.readString();
        gradeId = in.readInt();
        // Marks travel as a float, so the read and the write must both use the float form.
        marks = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grade);
        dest.writeInt(gradeId);
        dest.writeFloat(marks);
    }
}
