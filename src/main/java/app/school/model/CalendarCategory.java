package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import q8.a_2;
import q8.c_2;

/**
 * Calendar category whose only constructor reads from a parcel. rgbColor is carried but has no
 * getter.
 */
public class CalendarCategory implements Parcelable {

    @a_2
    @c_2("CalendarTypeId")
    private int calendarTypeId;

    @a_2
    @c_2("HexColor")
    private String hexColor;
    @a_2
    @c_2("RGBColor")
    private String rgbColor;
    @a_2
    @c_2("Title")
    private String title;


    /**
     * Id as an int first, then three strings, matching writeToParcel.
     */
    protected CalendarCategory(Parcel in) {
        calendarTypeId = in.readInt();
        hexColor = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public static final Creator<CalendarCategory> CREATOR = new Creator<CalendarCategory>() {
        @Override
        public CalendarCategory createFromParcel(Parcel in) {
            return new CalendarCategory(in);
        }

        @Override
        public CalendarCategory[] newArray(int size) {
            return new CalendarCategory[size];
        }
    };

    public int getCalendarTypeId() {
        return calendarTypeId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(calendarTypeId);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
        dest.writeString(title);
    }
}
