package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import q8.a_2;
import q8.c_2;

/**
 * Holiday entry whose only constructor reads from a parcel. Dates are kept as the strings
 * received.
 */
public class Holiday implements Parcelable {

    @a_2
    @c_2("CalendarType")
    private String calendarType;

    @a_2
    @c_2("CalendarTypeId")
    private int calendarTypeId;
    @a_2
    @c_2("HexColor")
    private String hexColor;
    @a_2
    @c_2("HolidayDate")
    private String holidayDate;
    @a_2
    @c_2("HolidayId")
    private int holidayId;
    @a_2
    @c_2("HolidayTill")
    private String holidayTill;
    @a_2
    @c_2("RGBColor")
    private String rgbColor;
    @a_2
    @c_2("Title")
    private String title;


    /**
     * Ints and strings must be read with the same calls in the same order as written. Reading an
     * int where a string was written misaligns every value after it.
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
