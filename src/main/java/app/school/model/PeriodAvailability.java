/*
 * Holds, for one period, text listing the free and busy teachers. Gson parses it, and it moves
 * between components as a Parcelable. The three strings are parcelled in the order period, free,
 * busy. The no-argument constructor leaves all of them null until Gson or setFreeTeachers fills
 * them.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodAvailability implements Parcelable {

    @SerializedName("Period")
    @Expose
    private String period;
    @SerializedName("FreeTeachers")
    @Expose
    private String freeTeachers;
    @SerializedName("BusyTeachers")
    @Expose
    private String busyTeachers;

    public PeriodAvailability() {
    }

    public final static Parcelable.Creator<PeriodAvailability> CREATOR = new Creator<PeriodAvailability>() {

        @SuppressWarnings({
                "unchecked"
        })
        public PeriodAvailability createFromParcel(Parcel in) {
            return new PeriodAvailability(in);
        }

        public PeriodAvailability[] newArray(int size) {
            return (new PeriodAvailability[size]);
        }
    };

    protected PeriodAvailability(Parcel in) {
        this.period = in.readString();
        this.freeTeachers = in.readString();
        this.busyTeachers = in.readString();
    }

    public String getFreeTeachers() {
        return freeTeachers;
    }


    public String getPeriod() {
        return period;
    }


    /**
     * The only setter, so the free-teacher text can be replaced after parsing while the period and
     * busy-teacher text stay as received.
     */
    public void setFreeTeachers(String freeTeachers) {
        this.freeTeachers = freeTeachers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.period);
        dest.writeString(this.freeTeachers);
        dest.writeString(this.busyTeachers);
    }
}
