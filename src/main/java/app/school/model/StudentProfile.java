/*
 * Holds a student's profile, decoded from JSON keys including "Class", "DOB" and "Pic", and passes
 * it between Android components as a Parcelable. All eight fields are parcelled, but in an order
 * different from their declaration: admNo is declared first yet is written and read last. dob,
 * gender and pic are carried through the parcel without getters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProfile implements Parcelable {

	@Expose
	@SerializedName(value = "AdmNo")
	private String admNo;

	@Expose
	@SerializedName(value = "Class")
	private String className;

	@Expose
	@SerializedName(value = "ClassId")
	private int classId;

	@Expose
	@SerializedName(value = "DOB")
	private String dob;

	@Expose
	@SerializedName(value = "Gender")
	private String gender;

	@Expose
	@SerializedName(value = "Name")
	private String name;

	@Expose
	@SerializedName(value = "Pic")
	private String pic;

	@Expose
	@SerializedName(value = "StudentId")
	private int studentId;

	/**
	 * Starts with className, not admNo. The reads must mirror writeToParcel exactly, because
	 * reordering only one side would shift strings into the wrong fields.
	 */
	protected StudentProfile(Parcel in) {
		className = in.readString();
		classId = in.readInt();
		dob = in.readString();
		gender = in.readString();
		name = in.readString();
		pic = in.readString();
		studentId = in.readInt();
		admNo = in.readString();
	}

	public static final Creator<StudentProfile> CREATOR = new Creator<StudentProfile>() {
		@Override
		public StudentProfile createFromParcel(Parcel in) {
			return new StudentProfile(in);
		}

		@Override
		public StudentProfile[] newArray(int size) {
			return new StudentProfile[size];
		}
	};

	public String getAdmNo() {
		return admNo;
	}

	public int getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getName() {
		return name;
	}

	public int getStudentId() {
		return studentId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(className);
		dest.writeInt(classId);
		dest.writeString(dob);
		dest.writeString(gender);
		dest.writeString(name);
		dest.writeString(pic);
		dest.writeInt(studentId);
		dest.writeString(admNo);
	}
}
