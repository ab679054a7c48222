/*
 * Holds a note entry from JSON with an id, sequence number, title, topic and link, and passes it
 * between components as a Parcelable. The Parcel constructor reads link, noteId, seqNo, title,
 * topic in exactly the order writeToParcel writes them.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoteItem implements Parcelable {

    @Expose
    @SerializedName("NoteId")
    private int noteId;
    @Expose
    @SerializedName("Link")
    private String link;
    @Expose
    @SerializedName("SeqNo")
    private int seqNo;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Topic")
    private String topic;

    public String getLink() {
        return link;
    }

    public String getTitle()
    {
        return title;
    }
    public String getTopic()
    {
        return topic;
    }

    /**
     * This is the class's only constructor. noteId and seqNo have no getters, but both are still
     * copied through the Parcel, so a round trip keeps them.
     */
    protected NoteItem(Parcel in) {
        link=in.readString();
        noteId=in.readInt();
        seqNo=in.readInt();
        title=in.readString();
        topic=in.readString();
    }

    public static final Creator<NoteItem> CREATOR = new Creator<NoteItem>() {
        @Override
        public NoteItem createFromParcel(Parcel source) {
            return new NoteItem(source);
        }

        @Override
        public NoteItem[] newArray(int size) {
            return new NoteItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeInt(noteId);
        dest.writeInt(seqNo);
        dest.writeString(title);
        dest.writeString(topic);
    }
}
