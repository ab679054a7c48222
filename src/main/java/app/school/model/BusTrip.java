/*
 * Holds one bus trip with its start, stop and type strings, which Gson parses and which moves
 * between components as a Parcelable. The Parcel constructor reads tripId, userId and the three
 * strings in the order writeToParcel writes them. position is local state set through setPosition.
 * It is not parcelled, so it is -1 after unpacking.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusTrip implements Parcelable {

    @SerializedName("TripId")
    @Expose
    private int tripId;
    @SerializedName("UserId")
    @Expose
    private int userId;

    @SerializedName("TripStart")
    @Expose
    private String tripStart;

    @SerializedName("TripStop")
    @Expose
    private String tripStop;

    @SerializedName("TripType")
    @Expose
    private String tripType;

    private int position = -1;

    public final static Parcelable.Creator<BusTrip> CREATOR = new Creator<BusTrip>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BusTrip createFromParcel(Parcel in) {
            return new BusTrip(in);
        }

        public BusTrip[] newArray(int size) {
            return (new BusTrip[size]);
        }

    };

    public BusTrip(Parcel in) {
        tripId = in.readInt();
        userId = in.readInt();
        tripStart = in.readString();
        tripStop = in.readString();
        tripType = in.readString();
    }

    public int getPosition() {
        return position;
    }

    public int getTripId() {
        return tripId;
    }

    public String getTripStart() {
        return tripStart;
    }

    public String getTripStop() {
        // TextUtils.isEmpty is true for both null and a zero-length string. So a trip whose stop
        // was never set yields "" here rather than null, and callers can use the result without a
        // null check.
        return !TextUtils.isEmpty(tripStop) ? tripStop : "";
    }

    public int describeContents() {
        return 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripId);
        dest.writeInt(userId);
        dest.writeString(tripStart);
        dest.writeString(tripStop);
        dest.writeString(tripType);
    }
}
