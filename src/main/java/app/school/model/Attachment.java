/*
 * Describes a file attached to some record, filled by Gson from FilePath and TypeOfFile and passed
 * between Android components as a Parcelable whose two strings travel in the order path, then
 * type.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("FilePath")
    private String filePath;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("TypeOfFile")
    private String typeOfFile;

    protected Attachment(Parcel in){
        filePath=in.readString();
        typeOfFile=in.readString();
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    /**
     * Returns an empty string instead of null, so callers can call string methods on the result; a
     * null read from JSON or a parcel still stays null in the field itself.
     */
    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public String getTypeOfFile() {
        return typeOfFile == null ? "" : typeOfFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(typeOfFile);
    }
}
