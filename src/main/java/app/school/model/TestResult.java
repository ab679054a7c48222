/*
 * Holds one student's result for a test instance, including marks, the correct answer count, start
 * and end times and a multiple flag. All of these are read from JSON by Gson and carried through a
 * Parcel. The nine values are written and read in the same order: two ints, two strings, two ints,
 * a string, the flag as a byte and a final int. correctAnswers has no getter but is still parceled
 * first, so it must stay in both methods to keep the later reads aligned. Times stay as the raw
 * strings from JSON.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestResult implements Parcelable {
    @Expose
    @SerializedName("CorrectAnswers")
    private int correctAnswers;
    @Expose
    @SerializedName("MarksObtained")
    private int marksObtained;
    @Expose
    @SerializedName("EndDateTime")
    private String endDateTime;
    @Expose
    @SerializedName("StartDateTime")
    private String startDateTime;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentTestId")
    private int studentTestId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("IsMultiple")
    private boolean multiple;
    @Expose
    @SerializedName("TestInstanceId")
    private int testInstanceId;

    public static final Creator<TestResult> CREATOR = new Creator<TestResult>() {
        @Override
        public TestResult createFromParcel(Parcel in) {
            return new TestResult(in);
        }

        @Override
        public TestResult[] newArray(int size) {
            return new TestResult[size];
        }
    };

    public String getEndDateTime() {
        return endDateTime;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public int getStudentId() {
        return studentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getStudentTestId() {
        return studentTestId;
    }

    public int getTestInstanceId() {
        return testInstanceId;
    }

    public boolean getMultiple() {
        return multiple;
    }

    protected TestResult(Parcel in) {
        correctAnswers = in.readInt();
        marksObtained = in.readInt();
        endDateTime = in.readString();
        startDateTime = in.readString();
        // studentId and studentTestId are adjacent ints, so their reads must keep the order of the
        // writes or the values swap silently.
        studentId = in.readInt();
        studentTestId = in.readInt();
        studentName = in.readString();
        // The flag is a single byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        multiple = in.readByte() != 0;
        testInstanceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(correctAnswers);
        dest.writeInt(marksObtained);
        dest.writeString(endDateTime);
        dest.writeString(startDateTime);
        dest.writeInt(studentId);
        dest.writeInt(studentTestId);
        dest.writeString(studentName);
        dest.writeByte((byte) (multiple ? 1 : 0));
        dest.writeInt(testInstanceId);
    }
}
