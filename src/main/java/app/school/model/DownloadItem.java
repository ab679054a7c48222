/*
 * Represents a downloadable entry from JSON, mapped by Gson and passed between Android components
 * as a Parcelable. Its four string fields are parceled in declaration order, and downloadId
 * travels through the parcel without a getter.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadItem implements Parcelable {

    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };

    @Expose @SerializedName("DownloadId") private String downloadId;
    @Expose @SerializedName("Name") private String name;
    @Expose @SerializedName("Type") private String type;
    @Expose @SerializedName("FilePath") private String filePath;

    protected DownloadItem(Parcel in) {
        downloadId = in.readString();
        name = in.readString();
        type = in.readString();
        filePath = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        // Swaps null for an empty string so callers can use string methods without a null check. A
        // null path stays null inside the object and across parcels; only this getter hides it.
        return filePath == null ? "" : filePath;
    }

    public String getType() {return type;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(filePath);
    }
}
