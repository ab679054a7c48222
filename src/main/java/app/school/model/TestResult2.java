/*
 * Holds a test id and name from the JSON keys TestId and TestName and carries them between
 * components as a Parcelable, writing the id before the name.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestResult2 implements Parcelable {

    /**
     * Stored as a double, so an integer id such as 7 is held as 7.0; it is parcelled with
     * writeDouble, so the value round-trips without rounding.
     */
    @SerializedName("TestId")
    @Expose
    private double testId;
    @SerializedName("TestName")
    @Expose
    private String testName;

    public double getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    protected TestResult2(Parcel in) {
        testId = in.readDouble();
        testName = in.readString();
    }

    public static final Creator<TestResult2> CREATOR = new Creator<TestResult2>() {
        @Override
        public TestResult2 createFromParcel(Parcel in) {
            return new TestResult2(in);
        }

        @Override
        public TestResult2[] newArray(int size) {
            return new TestResult2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(testId);
        parcel.writeString(testName);
    }
}
