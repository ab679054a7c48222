/*
 * Describes one video lesson whose id, link, title and chapter come from JSON keys, while subject,
 * completed and schoolVideo have none. An instance can be built empty and filled through setters,
 * or rebuilt from a parcel by CREATOR. CREATOR's constructor reads six fields in the order
 * writeToParcel writes them.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoLesson implements Parcelable {

    @Expose @SerializedName("VideoId") int videoId;
    @Expose
    @SerializedName("Link")
    String link;
    @Expose
    @SerializedName("Title")
    String title;
    /**
     * subject has no JSON key and no setter here. Within this class it changes only when read from
     * a parcel.
     */
    String subject;
    @Expose @SerializedName("Chapter") String chapter;
    private boolean completed;
    /**
     * schoolVideo is not written to the parcel. An instance rebuilt by CREATOR therefore has it
     * false, whatever was set through setSchoolVideo.
     */
    private boolean schoolVideo;


    public VideoLesson() {
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoId() {
        return videoId;
    }

    public boolean isCompleted() {
        return completed;
    }

    protected VideoLesson(Parcel in) {
        // subject is read first, ahead of title and link, matching the first write in
        // writeToParcel rather than the declaration order.
        subject = in.readString();
        title = in.readString();
        link = in.readString();
        chapter = in.readString();
        videoId = in.readInt();
        completed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(chapter);
        dest.writeInt(videoId);
        // completed is stored as one byte and read back as true for any non-zero value.
        dest.writeByte((byte) (completed ? 1 : 0));
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setSchoolVideo(boolean schoolVideo) {
        this.schoolVideo = schoolVideo;
    }

    public static final Parcelable.Creator<VideoLesson> CREATOR = new Parcelable.Creator<VideoLesson>() {
        @Override
        public VideoLesson createFromParcel(Parcel in) {
            return new VideoLesson(in);
        }

        @Override
        public VideoLesson[] newArray(int size) {
            return new VideoLesson[size];
        }
    };
}
