/*
 * Holds four string fields read from the JSON keys Schedules, Student, Videos and Works, and
 * passes them between Android components as a Parcelable. The only constructor reads from a
 * Parcel, and writeToParcel writes the same four strings in the same order, so both sides must
 * change together.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassContent implements Parcelable {
    @Expose
    @SerializedName("Schedules")
    private String schedules;
    @Expose
    @SerializedName("Student")
    private String student;
    @Expose
    @SerializedName("Videos")
    private String videos;
    @Expose
    @SerializedName("Works")
    private String works;

    /**
     * Reads schedules, student, videos, then works; a null string written by writeToParcel comes
     * back as null.
     */
    protected ClassContent(Parcel in) {
        schedules = in.readString();
        student = in.readString();
        videos = in.readString();
        works = in.readString();
    }

    public String getSchedules() {
        return schedules;
    }

    public String getStudent() {
        return student;
    }

    public String getVideos() {
        return videos;
    }

    public String getWorks() {
        return works;
    }

    public static final Creator<ClassContent> CREATOR = new Creator<ClassContent>() {
        @Override
        public ClassContent createFromParcel(Parcel in) {
            return new ClassContent(in);
        }

        @Override
        public ClassContent[] newArray(int size) {
            return new ClassContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the Parcel constructor, so a new field must be appended
        // on both sides.
        parcel.writeString(schedules);
        parcel.writeString(student);
        parcel.writeString(videos);
        parcel.writeString(works);
    }
}
