/*
 * Holds a transport station's name and id, which Gson parses or a caller builds directly, and
 * which moves between components as a Parcelable. The parcel carries the name first and the id
 * second, and the Parcel constructor reads them in that same order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportStation implements Parcelable {


    @SerializedName("Station")
    @Expose
    private String station;
    @SerializedName("TransportStationId")
    @Expose
    private int transportStationId;

    /**
     * Leaves station null and the id 0. Gson can use this constructor when it builds an instance
     * from JSON.
     */
    public TransportStation() {
    }

    /**
     * Builds a station without JSON and takes the id before the name.
     */
    public TransportStation(int id, String station) {
        this.transportStationId = id;
        this.station = station;
    }

    public final static Parcelable.Creator<TransportStation> CREATOR = new Creator<TransportStation>() {

        @SuppressWarnings({
                "unchecked"
        })
        public TransportStation createFromParcel(Parcel in) {
            return new TransportStation(in);
        }

        public TransportStation[] newArray(int size) {
            return (new TransportStation[size]);
        }

    };

    protected TransportStation(Parcel in) {
        this.station = in.readString();
        this.transportStationId = in.readInt();
    }

    public String getStation() {
        return station;
    }

    public int getTransportStationId() {
        return transportStationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.station);
        dest.writeInt(this.transportStationId);
    }
}
