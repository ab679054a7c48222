/*
 * Carries one notice as Gson maps it from JSON, with its title, class, teacher, dates,
 * description, attached images and a comment flag, and passes it between Android components as a
 * Parcelable. writeToParcel and the parcel constructor walk the twelve fields in one shared order,
 * so a new field must be added at the same spot on both sides. The image list is nested: each
 * Attachment is flattened through its own Parcelable code and rebuilt with Attachment.CREATOR.
 * Getters return stored values directly, and the class offers no setters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeItem implements Parcelable {

    public static final Creator<NoticeItem> CREATOR = new Creator<NoticeItem>() {
        @Override
        public NoticeItem createFromParcel(Parcel in) {
            return new NoticeItem(in);
        }

        @Override
        public NoticeItem[] newArray(int size) {
            return new NoticeItem[size];
        }
    };

    // Fields
    @Expose @SerializedName("ForEntity") private String forEntity;
    @Expose @SerializedName("NoticeId") private int noticeId;
    @Expose @SerializedName("Title") private String title;
    @Expose @SerializedName("ClassName") private String className;
    @Expose @SerializedName("Teacher") private String teacher;
    @Expose @SerializedName("NoticeCreationDate") private String noticeCreationDate;
    @Expose @SerializedName("NoticeDateTime") private String noticeDateTime;
    @Expose @SerializedName("Description") private String description;
    /**
     * Stays null when the JSON lacks this key. The parcel keeps that null, because writeTypedList
     * marks a null list and createTypedArrayList returns null for it.
     */
    @Expose @SerializedName("NoticeImages") private ArrayList<Attachment> noticeImages;
    @Expose @SerializedName("IsComment") private boolean comment;
    @Expose @SerializedName("Entities") private String entities;
    @Expose @SerializedName("TeacherId") private String teacherId;


    protected NoticeItem(Parcel in) {
        forEntity = in.readString();
        noticeId = in.readInt();
        title = in.readString();
        className = in.readString();
        teacher = in.readString();
        noticeCreationDate = in.readString();
        noticeDateTime = in.readString();
        description = in.readString();
        noticeImages = in.createTypedArrayList(Attachment.CREATOR);
        // Booleans travel as a single byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        comment = in.readByte() != 0;
        entities = in.readString();
        teacherId = in.readString();
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    public String getEntities() {
        return entities;
    }

    public String getForEntity() {
        return forEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoticeCreationDate() {
        return noticeCreationDate;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public int getNoticeId() {
        return noticeId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this notice.
     */
    public ArrayList<Attachment> getNoticeImages() {
        return noticeImages;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComment() {
        return comment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(forEntity);
        dest.writeInt(noticeId);
        dest.writeString(title);
        dest.writeString(className);
        dest.writeString(teacher);
        dest.writeString(noticeCreationDate);
        dest.writeString(noticeDateTime);
        dest.writeString(description);
        dest.writeTypedList(noticeImages);
        dest.writeByte((byte) (comment ? 1 : 0));
        dest.writeString(entities);
        dest.writeString(teacherId);
    }
}
