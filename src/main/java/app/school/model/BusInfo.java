/*
 * Describes one bus, its trip state and a route URL, which Gson parses from JSON and which moves
 * between components as a Parcelable. Five fields go through the parcel in the order writeToParcel
 * uses. index is not parcelled, so a rebuilt object always starts at -1.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusInfo implements Parcelable {


    @SerializedName("BusId")
    @Expose
    private int busId;
    @SerializedName("BusNo")
    @Expose
    private String busNo;
    @SerializedName("IsOnTrip")
    @Expose
    private boolean onTrip;
    @SerializedName("TripId")
    @Expose
    private int tripId;
    @SerializedName("RouteUrl")
    @Expose
    private String routeUrl;
    private int index = -1;

    public final static Parcelable.Creator<BusInfo> CREATOR = new Creator<BusInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BusInfo createFromParcel(Parcel in) {
            return new BusInfo(in);
        }

        public BusInfo[] newArray(int size) {
            return (new BusInfo[size]);
        }

    };


    /**
     * Must mirror writeToParcel: bus number, bus id, trip id, a trip-flag byte, then the route
     * URL.
     */
    public BusInfo(Parcel in) {
        this.busNo = in.readString();
        this.busId = in.readInt();
        this.tripId=in.readInt();
        // The flag is written as 1 or 0, and any nonzero byte reads back as true.
        this.onTrip = in.readByte() != 0;
        this.routeUrl=in.readString();
    }

    public String getBusNo() {
        return busNo;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public int getBusId() {
        return busId;
    }

    public int getTripId() {
        return tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOnTrip() {
        return onTrip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.busNo);
        dest.writeInt(this.busId);
        dest.writeInt(this.tripId);
        dest.writeByte((byte) (this.onTrip ? 1 : 0));
        dest.writeString(this.routeUrl);
    }
}
