/*
 * Holds a class name with two flags decoded from the JSON keys "IsDone" and "IsReportDone", and
 * carries them across Android components as a Parcelable. Only reportDone can change after
 * creation, through its setter.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassStatus implements Parcelable {

	@Expose
	@SerializedName(value = "ClassName")
	private String className;

	@Expose
	@SerializedName(value = "IsDone")
	private boolean done;

	@Expose
	@SerializedName(value = "IsReportDone")
	private boolean reportDone;

	protected ClassStatus(Parcel in) {
		className = in.readString();
		// Each flag travels as one byte, 1 for true and 0 for false. Reading with != 0 means any
		// nonzero byte comes back as true.
		done = in.readByte() != 0;
		reportDone = in.readByte() != 0;
	}

	public static final Creator<ClassStatus> CREATOR = new Creator<ClassStatus>() {
		@Override
		public ClassStatus createFromParcel(Parcel in) {
			return new ClassStatus(in);
		}

		@Override
		public ClassStatus[] newArray(int size) {
			return new ClassStatus[size];
		}
	};

	public String getClassName() {
		return className;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isReportDone() {
		return reportDone;
	}

	public void setReportDone(boolean reportDone) {
		this.reportDone = reportDone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(className);
		dest.writeByte((byte) (done ? 1 : 0));
		dest.writeByte((byte) (reportDone ? 1 : 0));
	}
}
