/*
 * Holds one comment received as JSON, with its author's details in a nested parcelable object, and
 * lets Android pass it between components as a Parcelable. Gson fills only the annotated fields;
 * the rest keep their defaults unless a parcel supplies them. The parcel constructor and
 * writeToParcel share one fixed sequence of thirteen values, which differs from the declaration
 * order, so any added field must go into both at the same position.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import data.UserDetails;

public class Comment implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String commentId;

    @Expose
    @SerializedName("UserId")
    private String userId;

    private String author;

    private String authorRole;

    @Expose
    @SerializedName("UserTypeId")
    private String userTypeId;

    @Expose
    @SerializedName("UserDetails")
    private UserDetails userDetails;

    private String reply;

    @Expose
    @SerializedName("CommentText")
    private String commentText;

    @Expose
    @SerializedName("CommentDate")
    private String commentDate;

    private String editedDate;

    private String updatedText;

    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false, and any non-zero byte reads
     * back as true.
     */
    private boolean hidden = false;

    private int sequence;

    protected Comment(Parcel in) {
        commentId = in.readString();
        author = in.readString();
        authorRole = in.readString();
        userId = in.readString();
        userTypeId = in.readString();
        // Uses the class loader of UserDetails so the nested object can be rebuilt, and
        // writeParcelable must stay at the same position in writeToParcel.
        userDetails = in.readParcelable(UserDetails.class.getClassLoader());
        reply = in.readString();
        commentText = in.readString();
        commentDate = in.readString();
        editedDate = in.readString();
        updatedText = in.readString();
        hidden = in.readByte() != 0;
        sequence = in.readInt();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public String getUpdatedText() {
        return updatedText;
    }

    public String getCommentText() {
        return commentText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * setUpdatedText and setCommentDate are the only mutators here, and a change made through them
     * reaches another component only when the object is parcelled again.
     */
    public void setUpdatedText(String updatedText) {
        this.updatedText = updatedText;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(author);
        dest.writeString(authorRole);
        dest.writeString(userId);
        dest.writeString(userTypeId);
        dest.writeParcelable(userDetails, flags);
        dest.writeString(reply);
        dest.writeString(commentText);
        dest.writeString(commentDate);
        dest.writeString(editedDate);
        dest.writeString(updatedText);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeInt(sequence);
    }
}
