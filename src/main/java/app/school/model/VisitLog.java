/*
 * Records one visit entry, decoded from JSON keys such as "ObserverName", "Reason" and "VisitId",
 * and passes it between Android components as a Parcelable. The declarations and the parcel both
 * put five strings first and two ints last, and both parcel methods handle all seven fields in
 * that order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisitLog implements Parcelable {

	@Expose
	@SerializedName(value = "Date")
	private String date;

	@Expose
	@SerializedName(value = "ObserverName")
	private String observerName;

	@Expose
	@SerializedName(value = "Reason")
	private String reason;

	@Expose
	@SerializedName(value = "StudentName")
	private String studentName;

	@Expose
	@SerializedName(value = "Class")
	private String className;

	@Expose
	@SerializedName(value = "StudentId")
	private int studentId;

	@Expose
	@SerializedName(value = "VisitId")
	private int visitId;

	/**
	 * Reads the five strings before the two ints. studentId must be read before visitId to match
	 * writeToParcel; otherwise the two ids swap silently, since both are ints.
	 */
	protected VisitLog(Parcel in) {
		date = in.readString();
		observerName = in.readString();
		reason = in.readString();
		studentName = in.readString();
		className = in.readString();
		studentId = in.readInt();
		visitId = in.readInt();
	}

	public static final Creator<VisitLog> CREATOR = new Creator<VisitLog>() {
		@Override
		public VisitLog createFromParcel(Parcel in) {
			return new VisitLog(in);
		}

		@Override
		public VisitLog[] newArray(int size) {
			return new VisitLog[size];
		}
	};

	public String getClassName() {
		return className;
	}

	public String getDate() {
		return date;
	}

	public String getObserverName() {
		return observerName;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getStudentName() {
		return studentName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(observerName);
		dest.writeString(reason);
		dest.writeString(studentName);
		dest.writeString(className);
		dest.writeInt(studentId);
		dest.writeInt(visitId);
	}
}
