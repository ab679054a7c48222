/*
 * Records that a notice was seen: what was seen, by which student and when, as sent in JSON. It
 * also holds two local flags, read and confirmed, which are set through setters and are not bound
 * to any JSON key. All seven values, including both flags, go through the Parcel, so flag changes
 * made before parceling reach the receiving side. The strings and the int are written first, then
 * the two flags as single bytes, and the constructor reads them back in that order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeRead implements Parcelable {
    @Expose
    @SerializedName("EntityDetail")
    private String entityDetail;

    @Expose
    @SerializedName("Entity")
    private String entity;

    @Expose
    @SerializedName("NoticeSeenId")
    private int noticeSeenId;

    @Expose
    @SerializedName("SeenAt")
    private String seenAt;

    @Expose
    @SerializedName("Student")
    String student;

    /**
     * Only setRead and setConfirmed change these after construction.
     */
    private boolean read;
    private boolean confirmed;

    public static final Creator<NoticeRead> CREATOR = new Creator<NoticeRead>() {
        @Override
        public NoticeRead createFromParcel(Parcel in) {
            return new NoticeRead(in);
        }

        @Override
        public NoticeRead[] newArray(int size) {
            return new NoticeRead[size];
        }
    };

    public String getEntity() {
        return entity;
    }

    public String getEntityDetail() {
        return entityDetail;
    }

    public int getNoticeSeenId() {
        return noticeSeenId;
    }

    public String getSeenAt() {
        return seenAt;
    }

    public String getStudent() {
        return student;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getRead() {
        return read;
    }

    public boolean getConfirmed() {
        return confirmed;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    protected NoticeRead(Parcel in) {
        entityDetail = in.readString();
        entity = in.readString();
        noticeSeenId = in.readInt();
        seenAt = in.readString();
        student = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        read = in.readByte() != 0;
        confirmed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entityDetail);
        dest.writeString(entity);
        dest.writeInt(noticeSeenId);
        dest.writeString(seenAt);
        dest.writeString(student);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeByte((byte) (confirmed ? 1 : 0));
    }
}
