package data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.AppPreferences;

/**
 * The author of a comment, the "UserDetails" object of a comment (the same keys as a reply's
 * "SubUserDetails").
 */
public class UserDetails implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("PhotoPath")
    private String photoPath;

    protected UserDetails(Parcel in) {
        name = in.readString();
        photoPath = in.readString();
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * The photo URL the reply rows build too: host, "Pics/", school id, "/", photo path. A null
     * photo path ends the URL in "/".
     */
    public String getPhotoUrl(Context context) {
        return AppPreferences.getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/"
                + (photoPath == null ? "" : photoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photoPath);
    }
}
