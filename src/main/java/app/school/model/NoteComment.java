/*
 * Models one comment in a note thread as read from JSON, and adds display helpers and local fields
 * (thread id, attachment, list position, edited flag) that sit outside the Gson mapping.
 * getFormattedCreatedOn turns the raw creation time into display text through DateUtils.
 * getAdminFlag and getCreatorName supply fallbacks for admin-authored comments. The parcel methods
 * carry all eleven fields in one shared order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * NoteComment - Model representing a comment in a note thread
 */
public class NoteComment implements Parcelable {

    private boolean edited = false;

    @Expose
    @SerializedName("ParentNoteCommentId")
    private String parentCommentId;

    @Expose
    @SerializedName("Pic")
    private String pictureUrl;

    @Expose
    @SerializedName("Name")
    private String creatorName;

    @Expose
    @SerializedName("CreatedById")
    private String createdById;

    @Expose
    @SerializedName("CreatedByEntity")
    private String createdByEntity;

    @Expose
    @SerializedName("Comment")
    private String comment;

    @Expose
    @SerializedName("CreatedOn")
    private String createdOn;

    /**
     * These fields are not mapped from JSON. position is written through setPosition, and all
     * three still survive parceling.
     */
    private String threadId;
    private String attachment;
    private int position;

    protected NoteComment(Parcel in) {
        parentCommentId = in.readString();
        pictureUrl = in.readString();
        creatorName = in.readString();
        createdById = in.readString();
        createdByEntity = in.readString();
        comment = in.readString();
        createdOn = in.readString();
        threadId = in.readString();
        edited = in.readByte() != 0;
        attachment = in.readString();
        position = in.readInt();
    }

    public int getPosition() {
        return position;
    }

    public String getComment() {
        return comment;
    }

    /**
     * First collapses runs of whitespace in createdOn to one space, so a value with two spaces
     * between year and hour still fits the single-space parse pattern. The output pattern then
     * adds a comma after the day and puts two spaces before the time.
     */
    public String getFormattedCreatedOn() {
        String formattedDate = "MMM dd yyyy hh:mma";
        String targetFormat = "MMM dd, yyyy  hh:mmaa";

        return DateUtils.format(targetFormat, 
                DateUtils.parse(formattedDate, createdOn.replaceAll("\\s+", " ")));
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns "1" when createdByEntity equals Admin in any letter case, for example "ADMIN". For a
     * null, empty or other entity it returns an empty string.
     */
    public String getAdminFlag() {
        return !TextUtils.isEmpty(createdByEntity) && createdByEntity.equalsIgnoreCase("Admin") ? "1" : "";
    }

    /**
     * Falls back to the label Admin when the stored name is null or empty.
     */
    public String getCreatorName() {
        return !TextUtils.isEmpty(creatorName) ? creatorName : "Admin";
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static final Creator<NoteComment> CREATOR = new Creator<NoteComment>() {
        @Override
        public NoteComment createFromParcel(Parcel in) {
            return new NoteComment(in);
        }

        @Override
        public NoteComment[] newArray(int size) {
            return new NoteComment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentCommentId);
        dest.writeString(pictureUrl);
        dest.writeString(creatorName);
        dest.writeString(createdById);
        dest.writeString(createdByEntity);
        dest.writeString(comment);
        dest.writeString(createdOn);
        dest.writeString(threadId);
        dest.writeByte((byte) (edited ? 1 : 0));
        dest.writeString(attachment);
        dest.writeInt(position);
    }
}
