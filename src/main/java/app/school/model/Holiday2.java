/*
 * Describes a holiday with a title, a start date string, an end date string and an id. An instance
 * can come from JSON, from the four-argument constructor or from a Parcel. writeToParcel and the
 * Parcel constructor share the order title, holidayDate, holidayTill, holidayId.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday2 implements Parcelable{

    @Expose
    @SerializedName("HolidayDate")
    private String holidayDate;
    @Expose
    @SerializedName("HolidayId")
    private int holidayId;
    @Expose
    @SerializedName("HolidayTill")
    private String holidayTill;
    /**
     * Unlike the other fields, title has package access, so classes in this package can read or
     * set it without the getter.
     */
    @Expose
    @SerializedName("Title")
    String title;

    /**
     * The argument order is title, start date, end date, id, which differs from the field order.
     * The three strings share a type, so passing two of them in the wrong order still compiles but
     * stores the values in the wrong fields.
     */
    public Holiday2(String title, String holidayDate, String holidayTill, int holidayId)
    {
        this.title=title;
        this.holidayDate=holidayDate;
        this.holidayTill=holidayTill;
        this.holidayId=holidayId;
    }

    protected Holiday2(Parcel in) {
        title=in.readString();
        holidayDate=in.readString();
        holidayTill=in.readString();
        holidayId=in.readInt();
    }

    public static final Creator<Holiday2> CREATOR = new Creator<Holiday2>() {
        @Override
        public Holiday2 createFromParcel(Parcel source) {
            return new Holiday2(source);
        }

        @Override
        public Holiday2[] newArray(int size) {
            return new Holiday2[size];
        }
    };

    public String getHolidayDate()
    {
        return holidayDate;
    }
    public int getHolidayId()
    {
        return holidayId;
    }
    public String getHolidayTill()
    {
        return holidayTill;
    }
    public String getTitle()
    {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(holidayDate);
        dest.writeString(holidayTill);
        dest.writeInt(holidayId);
    }
}
