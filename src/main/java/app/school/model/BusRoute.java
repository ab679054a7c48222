/*
 * Represents a bus route as received through Gson from the RouteId, RouteNo, RouteType, RouteUrl
 * and IsOnTrip keys, and as passed between Android components through a Parcel. The Parcel
 * constructor reads fields in the order writeToParcel writes them: id, number, type, URL, then the
 * trip flag.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusRoute implements Parcelable {

    @Expose
    @SerializedName("RouteId")
    private int routeId;

    @Expose
    @SerializedName("RouteNo")
    private String routeNo;

    @Expose
    @SerializedName("RouteType")
    private String routeType;

    @Expose
    @SerializedName("RouteUrl")
    private String routeUrl;

    @Expose
    @SerializedName("IsOnTrip")
    private boolean isOnTrip;

    /**
     * Builds a route with only id and number set; routeType and routeUrl stay null and isOnTrip
     * stays false.
     */
    public BusRoute(int routeId, String routeNo) {
        this.routeId = routeId;
        this.routeNo = routeNo;
    }

    protected BusRoute(Parcel in) {
        routeId = in.readInt();
        routeNo = in.readString();
        routeType = in.readString();
        routeUrl = in.readString();
        // The trip flag travels as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isOnTrip = in.readByte() != 0;
    }

    public static final Creator<BusRoute> CREATOR = new Creator<BusRoute>() {
        @Override
        public BusRoute createFromParcel(Parcel in) {
            return new BusRoute(in);
        }

        @Override
        public BusRoute[] newArray(int size) {
            return new BusRoute[size];
        }
    };

    /**
     * Leaves every field at its Java default: 0, null or false.
     */
    public BusRoute() {

    }

    public int getRouteId() {
        return routeId;
    }

    public String getRouteNo() {
        return routeNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOnTrip() {
        return isOnTrip;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(routeId);
        dest.writeString(routeNo);
        dest.writeString(routeType);
        dest.writeString(routeUrl);
        dest.writeByte((byte) (isOnTrip ? 1 : 0));
    }
}
