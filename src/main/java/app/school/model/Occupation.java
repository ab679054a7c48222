/*
 * Pairs an occupation id with its title, either read from the JSON keys OccupationId and Title or
 * built in code, and carries it between components as a Parcelable; the id is written and read
 * before the title.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Occupation implements Parcelable {
    @Expose
    @SerializedName("OccupationId")
    private int occupationId;
    @Expose
    @SerializedName("Title")
    private String title;

    public Occupation(int occupationId, String title) {
        this.occupationId = occupationId;
        this.title = title;
    }

    /**
     * Must read in writeToParcel's order: the int id, then the title.
     */
    protected Occupation(Parcel in) {
        occupationId = in.readInt();
        title = in.readString();
    }

    /**
     * Leaves occupationId at 0 and title null.
     */
    public Occupation() {

    }

    public String getTitle() {
        return title;
    }

    public static final Creator<Occupation> CREATOR = new Creator<Occupation>() {
        @Override
        public Occupation createFromParcel(Parcel in) {
            return new Occupation(in);
        }

        @Override
        public Occupation[] newArray(int size) {
            return new Occupation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(occupationId);
        parcel.writeString(title);
    }
}
