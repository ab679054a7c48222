/*
 * Holds one batch record mapped from JSON keys such as "BatchId", "Name" and "DOB", and carries it
 * between Android components as a Parcelable. The protected constructor and writeToParcel handle
 * all fourteen fields in the same order: thirteen strings, with one int in ninth place. Values are
 * read-only from outside, since the class offers getters but no setters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Batch implements Parcelable {

	/**
	 * batchId is a String while id is an int. The parcel code writes them with writeString and
	 * writeInt respectively, so changing either type means changing both the read and the write.
	 */
	@Expose
	@SerializedName(value = "BatchId")
	private String batchId;

	@Expose
	@SerializedName(value = "BatchName")
	private String batchName;

	@Expose
	@SerializedName(value = "City")
	private String city;

	@Expose
	@SerializedName(value = "ContactNo")
	private String contactNo;

	@Expose
	@SerializedName(value = "Country")
	private String country;

	@Expose
	@SerializedName(value = "DOB")
	private String dob;

	@Expose
	@SerializedName(value = "DateCreated")
	private String dateCreated;

	@Expose
	@SerializedName(value = "Email")
	private String email;

	@Expose
	@SerializedName(value = "Id")
	private int id;

	@Expose
	@SerializedName(value = "Location")
	private String location;

	@Expose
	@SerializedName(value = "Name")
	private String name;

	@Expose
	@SerializedName(value = "Profession")
	private String profession;

	@Expose
	@SerializedName(value = "Remarks")
	private String remarks;

	@Expose
	@SerializedName(value = "Status")
	private String status;

	/**
	 * Reads fields in the order writeToParcel writes them. The single readInt at position nine
	 * must line up with writeInt(id), or every later string is read from the wrong offset.
	 */
	protected Batch(Parcel in) {
		batchId = in.readString();
		batchName = in.readString();
		city = in.readString();
		contactNo = in.readString();
		country = in.readString();
		dob = in.readString();
		dateCreated = in.readString();
		email = in.readString();
		id = in.readInt();
		location = in.readString();
		name = in.readString();
		profession = in.readString();
		remarks = in.readString();
		status = in.readString();
	}

	public static final Creator<Batch> CREATOR = new Creator<Batch>() {
		@Override
		public Batch createFromParcel(Parcel in) {
			return new Batch(in);
		}

		@Override
		public Batch[] newArray(int size) {
			return new Batch[size];
		}
	};

	public String getBatchName() {
		return batchName;
	}

	public String getCity() {
		return city;
	}

	public String getContactNo() {
		return contactNo;
	}

	public String getCountry() {
		return country;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getDob() {
		return dob;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getProfession() {
		return profession;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The order here defines the parcel layout; keep it in step with the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(batchId);
		dest.writeString(batchName);
		dest.writeString(city);
		dest.writeString(contactNo);
		dest.writeString(country);
		dest.writeString(dob);
		dest.writeString(dateCreated);
		dest.writeString(email);
		dest.writeInt(id);
		dest.writeString(location);
		dest.writeString(name);
		dest.writeString(profession);
		dest.writeString(remarks);
		dest.writeString(status);
	}
}
