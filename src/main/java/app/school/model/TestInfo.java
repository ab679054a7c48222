/*
 * Describes a test from JSON keys such as "TestId", "MaxMarks" and "Duration", and carries it
 * between Android components as a Parcelable. Only testId and title can be read back through
 * getters, but all seven fields travel through the parcel.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestInfo implements Parcelable {

	@Expose
	@SerializedName("ClassName")
	private String className;

	@Expose
	@SerializedName("Description")
	private String description;

	@Expose
	@SerializedName("Duration")
	private int duration;

	@Expose
	@SerializedName("MaxMarks")
	private int maxMarks;

	@Expose
	@SerializedName("Subject")
	private String subject;

	@Expose
	@SerializedName("TestId")
	private int testId;

	@Expose
	@SerializedName("Title")
	private String title;

	/**
	 * Sets only title and testId. className, description and subject stay null, duration and
	 * maxMarks stay 0, and those defaults are what get parcelled.
	 */
	public TestInfo(String title, int testId) {
		this.title = title;
		this.testId = testId;
	}

	/**
	 * Reads in writeToParcel order, with strings and ints interleaved.
	 */
	protected TestInfo(Parcel in) {
		className = in.readString();
		description = in.readString();
		duration = in.readInt();
		maxMarks = in.readInt();
		subject = in.readString();
		testId = in.readInt();
		title = in.readString();
	}

	public static final Creator<TestInfo> CREATOR = new Creator<TestInfo>() {
		@Override
		public TestInfo createFromParcel(Parcel in) {
			return new TestInfo(in);
		}

		@Override
		public TestInfo[] newArray(int size) {
			return new TestInfo[size];
		}
	};

	public int getTestId() {
		return testId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.className);
		parcel.writeString(this.description);
		parcel.writeInt(this.duration);
		parcel.writeInt(this.maxMarks);
		parcel.writeString(this.subject);
		parcel.writeInt(this.testId);
		parcel.writeString(this.title);
	}
}
