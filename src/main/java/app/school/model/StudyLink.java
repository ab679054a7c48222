/*
 * Holds one study link (chapter, link, numeric id and title) from JSON and makes it Parcelable.
 * The public no-argument constructor leaves every field null or 0.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudyLink implements Parcelable {
    /**
     * chapter has no getter but is still written to and read from the parcel.
     */
    @Expose
    @SerializedName("Chapter")
    private String chapter;
    @Expose
    @SerializedName("Link")
    private String link;
    @Expose
    @SerializedName("StudyLinkId")
    private int studyLinkId;
    @Expose
    @SerializedName("Title")
    private String title;

    public StudyLink() {
    }


    /**
     * Reads two strings, then the int id, then title, matching writeToParcel. The value in the
     * third position must use readInt.
     */
    protected StudyLink(Parcel in) {
        chapter = in.readString();
        link = in.readString();
        studyLinkId = in.readInt();
        title = in.readString();
    }

    public static final Creator<StudyLink> CREATOR = new Creator<StudyLink>() {
        @Override
        public StudyLink createFromParcel(Parcel in) {
            return new StudyLink(in);
        }

        @Override
        public StudyLink[] newArray(int size) {
            return new StudyLink[size];
        }
    };

    public String getLink() {
        return link;
    }

    public int getStudyLinkId() {
        return studyLinkId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. The order here is the one the Parcel constructor follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapter);
        dest.writeString(link);
        dest.writeInt(studyLinkId);
        dest.writeString(title);
    }
}
