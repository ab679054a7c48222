/*
 * Holds one achievement image record that Gson fills from the JSON keys FilePath,
 * AchievementImageId and TypeOfFile, and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must agree on field order: the int id first, then the
 * file path, then the file type.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Achievement implements Parcelable {
    @Expose
    @SerializedName("FilePath")
    private String filePath;

    public int getAchievementImageId() {
        return achievementImageId;
    }

    @Expose
    @SerializedName("AchievementImageId")
    private int achievementImageId;

    @Expose
    @SerializedName("TypeOfFile")
    private String typeOfFile;

    /**
     * Reads in exactly the order writeToParcel writes; swapping the two readString calls would
     * silently exchange path and type, since both are strings.
     */
    protected Achievement(Parcel in) {
        achievementImageId = in.readInt();
        filePath = in.readString();
        typeOfFile = in.readString();
    }

    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel in) {
            return new Achievement(in);
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(achievementImageId);
        dest.writeString(filePath);
        dest.writeString(typeOfFile);
    }
}
