/*
 * Holds one appointment record whose fields Gson fills from the JSON keys named in each
 * @SerializedName, such as "ApptId" or "StudentName", and passes it between Android components as
 * a Parcelable. The only constructor reads a Parcel, so outside of Gson an instance comes from
 * CREATOR, rebuilt from data that writeToParcel wrote earlier. Both methods walk all nineteen
 * fields in one fixed sequence of strings and ints, and the read side depends on that sequence
 * matching exactly. Callers read values through getters; no setters are offered.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Appointment implements Parcelable {

	@Expose
	@SerializedName(value = "AdmNo")
	private String admNo;

	@Expose
	@SerializedName(value = "ApptId")
	private int apptId;

	@Expose
	@SerializedName(value = "ApptTime")
	private String apptTime;

	@Expose
	@SerializedName(value = "ClassId")
	private int classId;

	@Expose
	@SerializedName(value = "ClassName")
	private String className;

	@Expose
	@SerializedName(value = "DateCreated")
	private String dateCreated;

	@Expose
	@SerializedName(value = "DateModified")
	private String dateModified;

	@Expose
	@SerializedName(value = "FatherName")
	private String fatherName;

	@Expose
	@SerializedName(value = "ParentId")
	private int parentId;

	@Expose
	@SerializedName(value = "Reason")
	private String reason;

	@Expose
	@SerializedName(value = "Remarks")
	private String remarks;

	@Expose
	@SerializedName(value = "RequestDate")
	private String requestDate;

	@Expose
	@SerializedName(value = "RollNo")
	private String rollNo;

	@Expose
	@SerializedName(value = "Slot")
	private String slot;

	@Expose
	@SerializedName(value = "Status")
	private String status;

	@Expose
	@SerializedName(value = "StudentId")
	private int studentId;

	@Expose
	@SerializedName(value = "StudentName")
	private String studentName;

	@Expose
	@SerializedName(value = "ContactNo")
	private String contactNo;

	@Expose
	@SerializedName(value = "StatusId")
	private int statusId;

	/**
	 * Reads in the exact order writeToParcel writes: string, int, string, int, then five strings,
	 * and so on. A Parcel carries no field names, so swapping two reads of the same type would
	 * silently put values into the wrong fields, and a type mismatch would misread everything
	 * after it.
	 */
	protected Appointment(Parcel in) {
		admNo = in.readString();
		apptId = in.readInt();
		apptTime = in.readString();
		classId = in.readInt();
		className = in.readString();
		dateCreated = in.readString();
		dateModified = in.readString();
		fatherName = in.readString();
		parentId = in.readInt();
		reason = in.readString();
		remarks = in.readString();
		requestDate = in.readString();
		rollNo = in.readString();
		slot = in.readString();
		status = in.readString();
		studentId = in.readInt();
		studentName = in.readString();
		contactNo = in.readString();
		statusId = in.readInt();
	}

	/**
	 * Android looks up this static field, which must be named CREATOR, to rebuild Appointment
	 * objects and arrays when unparcelling.
	 */
	public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
		@Override
		public Appointment createFromParcel(Parcel in) {
			return new Appointment(in);
		}

		@Override
		public Appointment[] newArray(int size) {
			return new Appointment[size];
		}
	};

	public int getApptId() {
		return apptId;
	}

	public String getApptTime() {
		return apptTime;
	}

	public String getClassName() {
		return className;
	}

	public String getContactNo() {
		return contactNo;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getFatherName() {
		return fatherName;
	}

	public String getReason() {
		return reason;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public String getSlot() {
		return slot;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusId() {
		return statusId;
	}

	public String getStudentName() {
		return studentName;
	}

	/**
	 * Adding a field means appending a write here and the matching read at the same position in
	 * the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(admNo);
		dest.writeInt(apptId);
		dest.writeString(apptTime);
		dest.writeInt(classId);
		dest.writeString(className);
		dest.writeString(dateCreated);
		dest.writeString(dateModified);
		dest.writeString(fatherName);
		dest.writeInt(parentId);
		dest.writeString(reason);
		dest.writeString(remarks);
		dest.writeString(requestDate);
		dest.writeString(rollNo);
		dest.writeString(slot);
		dest.writeString(status);
		dest.writeInt(studentId);
		dest.writeString(studentName);
		dest.writeString(contactNo);
		dest.writeInt(statusId);
	}
}
