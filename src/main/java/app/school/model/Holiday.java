/*
 * Holds one holiday or calendar entry from JSON (a category name and id, color strings, a start
 * and end date, and a title). It is written to and read from a Parcelable in declaration order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday implements Parcelable {

    @Expose
    @SerializedName("CalendarType")
    private String calendarType;

    /**
     * calendarType, calendarTypeId, hexColor and rgbColor have no getters here, but they are still
     * written to and read from the parcel.
     */
    @Expose
    @SerializedName("CalendarTypeId")
    private int calendarTypeId;
    @Expose
    @SerializedName("HexColor")
    private String hexColor;
    /**
     * Dates are kept as strings and never parsed here, so getHolidayDate and getHolidayTill return
     * them unchanged.
     */
    @Expose
    @SerializedName("HolidayDate")
    private String holidayDate;
    @Expose
    @SerializedName("HolidayId")
    private int holidayId;
    @Expose
    @SerializedName("HolidayTill")
    private String holidayTill;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;
    @Expose
    @SerializedName("Title")
    private String title;


    /**
     * Two ints sit among the strings at positions 2 and 5. They must be read with readInt exactly
     * where writeToParcel uses writeInt.
     */
    protected Holiday(Parcel in) {
        calendarType = in.readString();
        calendarTypeId = in.readInt();
        hexColor = in.readString();
        holidayDate = in.readString();
        holidayId = in.readInt();
        holidayTill = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public static final Creator<Holiday> CREATOR = new Creator<Holiday>() {
        @Override
        public Holiday createFromParcel(Parcel in) {
            return new Holiday(in);
        }

        @Override
        public Holiday[] newArray(int size) {
            return new Holiday[size];
        }
    };

    public String getHolidayDate() {
        return holidayDate;
    }

    public int getHolidayId() {
        return holidayId;
    }

    public String getHolidayTill() {
        return holidayTill;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is unused. This order is the one the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(calendarType);
        parcel.writeInt(calendarTypeId);
        parcel.writeString(hexColor);
        parcel.writeString(holidayDate);
        parcel.writeInt(holidayId);
        parcel.writeString(holidayTill);
        parcel.writeString(rgbColor);
        parcel.writeString(title);
    }
}
