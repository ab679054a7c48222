/*
 * Holds a person's name, extra info text and picture string from JSON. All three are carried
 * through a Parcel as strings, in the order name, otherInfo, pic.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonInfo implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * No getter returns this value, but it is still parceled between name and pic. Dropping it
     * from only one side would shift pic into the wrong field.
     */
    @Expose
    @SerializedName("OtherInfo")
    private String otherInfo;
    @Expose
    @SerializedName("Pic")
    private String pic;

    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            return new PersonInfo(in);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PersonInfo(Parcel in) {
        name = in.readString();
        otherInfo = in.readString();
        pic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(otherInfo);
        dest.writeString(pic);
    }
}
