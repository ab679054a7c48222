/*
 * Holds one time slot with three date-time strings and a location from JSON, plus a local slotId
 * that starts at -1 and is set through setSlotId. The four JSON fields pass through the parcel,
 * but slotId does not. An instance rebuilt by CREATOR therefore has slotId -1 whatever was set
 * before parcelling.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeSlot implements Parcelable {

	@Expose
	@SerializedName("DateTimeAt")
	private String dateTimeAt;

	@Expose
	@SerializedName("DateTimeAtText")
	private String dateTimeAtText;

	@Expose
	@SerializedName("DateTimeAtDt")
	private String dateTimeAtDt;

	@Expose
	@SerializedName("Location")
	private String location;

	private int slotId = -1;

	/**
	 * Reads the three date-time strings and then location, the same order writeToParcel uses.
	 */
	public TimeSlot(Parcel in) {
		dateTimeAt = in.readString();
		dateTimeAtText = in.readString();
		dateTimeAtDt = in.readString();
		location = in.readString();
	}

	public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
		@Override
		public TimeSlot createFromParcel(Parcel in) {
			return new TimeSlot(in);
		}

		@Override
		public TimeSlot[] newArray(int size) {
			return new TimeSlot[size];
		}
	};

	public String getDateTimeAt() {
		return dateTimeAt;
	}

	public String getLocation() {
		return location;
	}

	public String getDateTimeAtDt() {
		return dateTimeAtDt;
	}

	public int getSlotId() {
		return slotId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDateTimeAtText() {
		return dateTimeAtText;
	}

	public void setSlotId(int slotId) {
		this.slotId = slotId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(dateTimeAt);
		dest.writeString(dateTimeAtText);
		dest.writeString(dateTimeAtDt);
		dest.writeString(location);
	}
}
