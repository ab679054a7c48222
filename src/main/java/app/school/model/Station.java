/*
 * Wraps a single station name from the JSON key "Station" together with a selected flag. The flag
 * starts false, can be flipped through setSelected, and is kept when the object is parcelled.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Station implements Parcelable {

	@Expose
	@SerializedName(value = "Station")
	private String station;

	private boolean selected = false;

	/**
	 * The no-argument constructor leaves station null until setStation is called.
	 */
	public Station() {}

	protected Station(Parcel in) {
		station = in.readString();
		selected = in.readByte() != 0;
	}

	public static final Creator<Station> CREATOR = new Creator<Station>() {
		@Override
		public Station createFromParcel(Parcel in) {
			return new Station(in);
		}

		@Override
		public Station[] newArray(int size) {
			return new Station[size];
		}
	};

	public String getStation() {
		return station;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setStation(String station) {
		this.station = station;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the name first, then selected as one byte; the Parcel constructor reads them back
		// in that order.
		dest.writeString(station);
		dest.writeByte((byte) (selected ? 1 : 0));
	}
}
