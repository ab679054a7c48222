/*
 * Carries a notification's id, numeric type, color string and link from JSON, where Gson maps the
 * key Id to notificationId. The four values are copied through a Parcel as two ints, then two
 * strings.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification2 implements Parcelable {
    @Expose
    @SerializedName("Id")
    private int notificationId;
    @Expose
    @SerializedName("NotificationType")
    private int notificationType;
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("Link")
    private String link;

    /**
     * The framework calls createFromParcel to rebuild an instance, and newArray to size an array
     * for it to fill.
     */
    public static final Creator<Notification2> CREATOR = new Creator<Notification2>() {
        @Override
        public Notification2 createFromParcel(Parcel in) {
            return new Notification2(in);
        }

        @Override
        public Notification2[] newArray(int size) {
            return new Notification2[size];
        }
    };

    public String getColor() {
        return color;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getLink() {
        return link;
    }

    public int getNotificationType() {
        return notificationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the two ints before the two strings, matching writeToParcel. Swapping notificationId
     * and notificationType would silently exchange their values, since both are ints.
     */
    protected Notification2(Parcel in) {
        notificationId = in.readInt();
        notificationType = in.readInt();
        color = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeInt(notificationType);
        dest.writeString(color);
        dest.writeString(link);
    }
}
