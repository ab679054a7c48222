/*
 * Carries a notice from JSON: its title, description, dates, author, audience text, id, comment
 * and seen flags, the people it is addressed to, and its attachments. Further fields without
 * @Expose (labels, position, order, reference, note, link) hold extra data that still crosses
 * Parcel boundaries. writeToParcel and the Parcel constructor move 17 values in one shared order.
 * The two typed lists are rebuilt through PersonInfo.CREATOR and Attachment.CREATOR.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notice implements Parcelable {

    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("NoticeDateTime")
    private String noticeDateTime;
    @Expose
    @SerializedName("NoticeCreationDate")
    private String noticeCreationDate;
    @Expose
    @SerializedName("CreatedBy")
    private String createdBy;
    @Expose
    @SerializedName("EntityFor")
    private String entityFor;
    @Expose
    @SerializedName("NoticeId")
    private int noticeId;
    @Expose
    @SerializedName("IsComment")
    private boolean comment;
    @Expose
    @SerializedName("IsSeen")
    private boolean seen;
    @Expose
    @SerializedName("Entities")
    private ArrayList<PersonInfo> entities;
    @Expose
    @SerializedName("NoticeImages")
    private ArrayList<Attachment> noticeImages;

    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back as null rather than as an empty list.
     */
    private ArrayList<String> labels;

    private int position=-1;
    private int order;
    private String reference;
    private String note;
    private String link;

    public String getCreatedBy()
    {
        return createdBy;
    }
    public ArrayList<PersonInfo> getEntities()
    {
        return entities;
    }
    public String getEntityFor()
    {
        return entityFor;
    }
    public ArrayList<Attachment> getNoticeImages()
    {
        return noticeImages;
    }
    public String getNoticeCreationDate()
    {
        return noticeCreationDate;
    }

    /**
     * createdBy is read last even though it is declared near the top, because writeToParcel also
     * writes it last. The two sequences must match item for item.
     */
    protected Notice(Parcel in) {
        title=in.readString();
        description=in.readString();
        noticeDateTime=in.readString();
        noticeCreationDate=in.readString();
        entityFor=in.readString();
        noticeId=in.readInt();
        comment=in.readByte()!=0;
        seen=in.readByte()!=0;
        // entities comes first, then noticeImages. Each list is read with the CREATOR of its
        // element type, and a list written as null comes back as null.
        entities=in.createTypedArrayList(PersonInfo.CREATOR);
        noticeImages=in.createTypedArrayList(Attachment.CREATOR);
        labels=in.createStringArrayList();
        position=in.readInt();
        order=in.readInt();
        reference=in.readString();
        note=in.readString();
        link=in.readString();
        createdBy=in.readString();

    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoticeDateTime()
    {
        return noticeDateTime;
    }
    public String getDescription()
    {
        return description;
    }
    public int getNoticeId()
    {
        return noticeId;
    }
    public String getTitle()
    {
        return title;
    }
    public boolean isComment()
    {
        return comment;
    }
    public boolean isSeen()
    {
        return seen;
    }
    /**
     * Only sets the field. The new value travels as the seen byte in the next writeToParcel.
     */
    public void setSeen(boolean seen)
    {
        this.seen=seen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(noticeDateTime);
        dest.writeString(noticeCreationDate);
        dest.writeString(entityFor);
        dest.writeInt(noticeId);
        dest.writeByte((byte)(comment?1:0));
        dest.writeByte((byte)(seen?1:0));
        dest.writeTypedList(entities);
        dest.writeTypedList(noticeImages);
        dest.writeStringList(labels);
        // position, order and the three strings after them carry the fields without @Expose, so
        // that state survives a round trip alongside the mapped data.
        dest.writeInt(position);
        dest.writeInt(order);
        dest.writeString(reference);
        dest.writeString(note);
        dest.writeString(link);
        dest.writeString(createdBy);
    }
}
