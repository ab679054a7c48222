/*
 * Names a house by id and name, filled by Gson or by the two-argument constructor and passed
 * between Android components as a Parcelable that writes the id before the name.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class House implements Parcelable {

    @Expose
    @SerializedName("HouseId")
    private int houseId;

    /**
     * The JSON key House maps to this name field, not to the class itself.
     */
    @Expose
    @SerializedName("House")
    private String houseName;

    /**
     * Leaves houseId at 0 and houseName null.
     */
    public House() {

    }

    public House(int houseId, String houseName) {
        this.houseId = houseId;
        this.houseName = houseName;
    }

    /**
     * Reads id then name, matching writeToParcel.
     */
    protected House(Parcel in) {
        houseId = in.readInt();
        houseName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(houseId);
        dest.writeString(houseName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel in) {
            return new House(in);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }
}
