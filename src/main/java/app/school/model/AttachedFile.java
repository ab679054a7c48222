/*
 * Holds a file path and a file type mapped from the JSON keys FilePath and TypeOfFile, and lets
 * one such record be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the two strings in the same order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachedFile implements Parcelable{

    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("TypeOfFile")
    private String typeOfFile;

    protected AttachedFile(Parcel in) {
        filePath=in.readString();
        typeOfFile=in.readString();
    }

    public static final Creator<AttachedFile> CREATOR = new Creator<AttachedFile>() {
        @Override
        public AttachedFile createFromParcel(Parcel source) {
            return new AttachedFile(source);
        }

        @Override
        public AttachedFile[] newArray(int size) {
            return new AttachedFile[size];
        }
    };

    public String getFilePath()
    {
        return filePath;
    }
    public String getTypeOfFile()
    {
        return typeOfFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // filePath goes first because the Parcel constructor reads it first. Swapping these two
        // writes would swap the two fields on the receiving side.
        dest.writeString(filePath);
        dest.writeString(typeOfFile);
    }
}
