package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import serialization.Expose;
import serialization.JsonKey;

/**
 * Holds four JSON values, each kept as a String.
 */
public class ClassContent implements Parcelable {
    @Expose
    @JsonKey("Schedules")
    private String schedules;
    @Expose
    @JsonKey("Student")
    private String student;
    @Expose
    @JsonKey("Videos")
    private String videos;
    @Expose
    @JsonKey("Works")
    private String works;

    /**
     * This is the only constructor. The read order must equal the write order in writeToParcel.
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
        parcel.writeString(schedules);
        parcel.writeString(student);
        parcel.writeString(videos);
        parcel.writeString(works);
    }
}
