/*
 * Represents a driver decoded from JSON keys such as "DriverId" and "LicenseNo", and also serves
 * as a Selectable list item whose checked state is kept on the object. Gson fills the five @Expose
 * fields, while available, note, checked and position are local state. Of those, available, note
 * and checked travel through the parcel; position does not and starts at -1. getId turns the int
 * driverId into a String for the selection interface.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import selection.Selectable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Driver implements Parcelable, Selectable<Driver> {

	@Expose
	@SerializedName(value = "ContactNo")
	private String contactNo;

	@Expose
	@SerializedName(value = "LicenseNo")
	private String licenseNo;

	@Expose
	@SerializedName(value = "Name")
	private String name;

	@Expose
	@SerializedName(value = "Pic")
	private String pic;

	@Expose
	@SerializedName(value = "DriverId")
	private int driverId;

	private boolean available;

	private String note;

	private boolean checked;

	private int position = -1;

	public Driver() {}

	/**
	 * Reads in writeToParcel order, which differs from declaration order: licenseNo comes after
	 * the available flag, and note comes before checked.
	 */
	public Driver(Parcel in) {
		contactNo = in.readString();
		name = in.readString();
		pic = in.readString();
		driverId = in.readInt();
		available = in.readByte() != 0;
		licenseNo = in.readString();
		note = in.readString();
		checked = in.readByte() != 0;
	}

	public static final Creator<Driver> CREATOR = new Creator<Driver>() {
		@Override
		public Driver createFromParcel(Parcel in) {
			return new Driver(in);
		}

		@Override
		public Driver[] newArray(int size) {
			return new Driver[size];
		}
	};

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int getItemType() {
		return 0;
	}

	public String getContactNo() {
		return contactNo;
	}

	public int getDriverId() {
		return driverId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getDriverName() {
		return name;
	}

	/**
	 * Example: a driverId of 12 yields the id "12".
	 */
	@Override
	public String getId() {
		return String.valueOf(getDriverId());
	}

	@Override
	public String getName() {
		return null;
	}

	public String getPic() {
		return pic;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setDriverName(String name) {
		this.name = name;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads.
		dest.writeString(contactNo);
		dest.writeString(name);
		dest.writeString(pic);
		dest.writeInt(driverId);
		// available is written as one byte, 1 or 0, which matches readByte() != 0 on the read
		// side.
		dest.writeByte((byte) (available ? 1 : 0));
		dest.writeString(licenseNo);
		dest.writeString(note);
		dest.writeByte((byte) (checked ? 1 : 0));
	}
}
