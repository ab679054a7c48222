/*
 * Holds one notification entry from the JSON keys DateCreated, Details, IsRead,
 * NotificationDetailId and NotificationText, with a nested Notification2 in details, and carries
 * it between Android components as a Parcelable. The read flag is the only field with a setter.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification3 implements Parcelable {

    @SerializedName("DateCreated")
    @Expose
    private String dateCreated;
    @SerializedName("Details")
    @Expose
    private Notification2 details;
    @SerializedName("IsRead")
    @Expose
    private boolean read;
    @SerializedName("NotificationDetailId")
    @Expose
    private int notificationDetailId;
    @SerializedName("NotificationText")
    @Expose
    private String text;

    /**
     * Reads dateCreated, notificationDetailId, text, details, then read, matching writeToParcel;
     * Notification2's class loader lets readParcelable find that class's CREATOR.
     */
    protected Notification3(Parcel in) {
        dateCreated = in.readString();
        notificationDetailId = in.readInt();
        text = in.readString();
        details = in.readParcelable(Notification2.class.getClassLoader());
        read = in.readByte() != 0;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public Notification2 getDetails() {
        return details;
    }

    public int getNotificationDetailId() {
        return notificationDetailId;
    }

    public String getText() {
        return text;
    }

    public static final Creator<Notification3> CREATOR = new Creator<Notification3>() {
        @Override
        public Notification3 createFromParcel(Parcel in) {
            return new Notification3(in);
        }

        @Override
        public Notification3[] newArray(int size) {
            return new Notification3[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this object's copy; nothing in this class sends the change anywhere.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dateCreated);
        parcel.writeInt(notificationDetailId);
        parcel.writeString(text);
        // Writes the nested object with its class name so the reader can rebuild it; a null
        // details is written and read back as null.
        parcel.writeParcelable(details, i);
        parcel.writeByte((byte) (read ? 1 : 0));
    }
}
