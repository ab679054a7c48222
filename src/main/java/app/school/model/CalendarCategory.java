/*
 * Holds one calendar category (type id, two color strings and a title) read from JSON by Gson, and
 * sends it between Android components as a Parcelable. The constructor and writeToParcel use the
 * same four-value order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarCategory implements Parcelable {

    @Expose
    @SerializedName("CalendarTypeId")
    private int calendarTypeId;

    /**
     * Has no getter. It is kept so the parcel round trip preserves it, and the same holds for
     * rgbColor.
     */
    @Expose
    @SerializedName("HexColor")
    private String hexColor;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;
    @Expose
    @SerializedName("Title")
    private String title;


    /**
     * Reads in the order writeToParcel writes: the int id, then hexColor, rgbColor and title. A
     * string written as null reads back as null.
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
