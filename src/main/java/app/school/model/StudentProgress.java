/*
 * Carries one student's progress counters from JSON. For each kind of activity there is a
 * submitted or attended count paired with a total, such as assignmentSubmitted with
 * totalAssignment and workSubmitted with totalWork. Instances come from Gson, from the all-fields
 * constructor, or from a parcel, and all twelve values pass through writeToParcel and the Parcel
 * constructor in the same order. Counts and totals are stored as given; nothing here relates one
 * to the other or computes a ratio.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProgress implements Parcelable {

	@Expose
	@SerializedName("AssignmentSubmitted")
	private int assignmentSubmitted;

	@Expose
	@SerializedName("OnlineTestSubmitted")
	private int onlineTestSubmitted;

	@Expose
	@SerializedName("ScheduleAttended")
	private int scheduleAttended;

	@Expose
	@SerializedName("StudentId")
	private int studentId;

	@Expose
	@SerializedName("StudentName")
	private String studentName;

	@Expose
	@SerializedName("TestSubmitted")
	private int testSubmitted;

	@Expose
	@SerializedName("TotalAssignment")
	private int totalAssignment;

	@Expose
	@SerializedName("TotalOnlineTest")
	private int totalOnlineTest;

	@Expose
	@SerializedName("TotalSchedule")
	private int totalSchedule;

	@Expose
	@SerializedName("TotalTest")
	private int totalTest;

	@Expose
	@SerializedName("TotalWork")
	private int totalWork;

	@Expose
	@SerializedName("WorkSubmitted")
	private int workSubmitted;

	/**
	 * Arguments follow the field declaration order, which is alphabetical by JSON key rather than
	 * grouped into count and total pairs. With twelve parameters, eleven of them int, a misplaced
	 * argument still compiles; for example, totalAssignment could be passed where
	 * assignmentSubmitted belongs.
	 */
	public StudentProgress(int assignmentSubmitted, int onlineTestSubmitted, int scheduleAttended, int studentId, String studentName, int testSubmitted, int totalAssignment, int totalOnlineTest, int totalSchedule, int totalTest, int totalWork, int workSubmitted) {
		this.assignmentSubmitted = assignmentSubmitted;
		this.onlineTestSubmitted = onlineTestSubmitted;
		this.scheduleAttended = scheduleAttended;
		this.studentId = studentId;
		this.studentName = studentName;
		this.testSubmitted = testSubmitted;
		this.totalAssignment = totalAssignment;
		this.totalOnlineTest = totalOnlineTest;
		this.totalSchedule = totalSchedule;
		this.totalTest = totalTest;
		this.totalWork = totalWork;
		this.workSubmitted = workSubmitted;
	}

	/**
	 * One readString sits fifth among eleven readInt calls, and writeToParcel keeps it in the same
	 * position. Moving it on only one side would corrupt every later value.
	 */
	protected StudentProgress(Parcel in) {
		assignmentSubmitted = in.readInt();
		onlineTestSubmitted = in.readInt();
		scheduleAttended = in.readInt();
		studentId = in.readInt();
		studentName = in.readString();
		testSubmitted = in.readInt();
		totalAssignment = in.readInt();
		totalOnlineTest = in.readInt();
		totalSchedule = in.readInt();
		totalTest = in.readInt();
		totalWork = in.readInt();
		workSubmitted = in.readInt();
	}

	public static final Creator<StudentProgress> CREATOR = new Creator<StudentProgress>() {
		@Override
		public StudentProgress createFromParcel(Parcel in) {
			return new StudentProgress(in);
		}

		@Override
		public StudentProgress[] newArray(int size) {
			return new StudentProgress[size];
		}
	};

	public int getAssignmentSubmitted() {
		return assignmentSubmitted;
	}

	public int getOnlineTestSubmitted() {
		return onlineTestSubmitted;
	}

	public int getScheduleAttended() {
		return scheduleAttended;
	}

	public String getStudentName() {
		return studentName;
	}

	public int getStudentId() {
		return studentId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getTestSubmitted() {
		return testSubmitted;
	}

	public int getTotalAssignment() {
		return totalAssignment;
	}

	public int getTotalOnlineTest() {
		return totalOnlineTest;
	}

	public int getTotalSchedule() {
		return totalSchedule;
	}

	public int getTotalTest() {
		return totalTest;
	}

	public int getTotalWork() {
		return totalWork;
	}

	public int getWorkSubmitted() {
		return workSubmitted;
	}

	/**
	 * Writes the same twelve values in declaration order, which is also the order the constructors
	 * take.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.assignmentSubmitted);
		parcel.writeInt(this.onlineTestSubmitted);
		parcel.writeInt(this.scheduleAttended);
		parcel.writeInt(this.studentId);
		parcel.writeString(this.studentName);
		parcel.writeInt(this.testSubmitted);
		parcel.writeInt(this.totalAssignment);
		parcel.writeInt(this.totalOnlineTest);
		parcel.writeInt(this.totalSchedule);
		parcel.writeInt(this.totalTest);
		parcel.writeInt(this.totalWork);
		parcel.writeInt(this.workSubmitted);
	}
}
