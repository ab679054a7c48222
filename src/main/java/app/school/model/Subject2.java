/*
 * Describes a subject from JSON: an id and a name as strings, a test count also kept as a string,
 * and the IsAuthorized and IsIndividualRCAvailable flags. It passes through a Parcel as three
 * strings followed by two byte-encoded flags.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject2 implements Parcelable{

    @Expose
    @SerializedName("IsAuthorized")
    boolean authorized;
    @Expose
    @SerializedName("IsIndividualRCAvailable")
    boolean individualRcAvailable;
    @Expose
    @SerializedName("SubjectId")
    String subjectId;
    @Expose
    @SerializedName("SubjectName")
    String subjectName;
    @Expose
    @SerializedName("TestCount")
    String testCount;
    String status;

    /**
     * Builds a subject with only an id and a name. testCount starts null, and both flags stay
     * false.
     */
    public Subject2(String subjectId, String subjectName)
    {
        this.subjectId=subjectId;
        this.subjectName=subjectName;
    }

    protected Subject2(Parcel in) {
        subjectId=in.readString();
        subjectName=in.readString();
        testCount=in.readString();
        individualRcAvailable=in.readByte()!=0;
        authorized=in.readByte()!=0;
    }

    public static final Creator<Subject2> CREATOR = new Creator<Subject2>() {
        @Override
        public Subject2 createFromParcel(Parcel source) {
            return new Subject2(source);
        }

        @Override
        public Subject2[] newArray(int size) {
            return new Subject2[size];
        }
    };

    public String getSubjectId()
    {
        return subjectId;
    }
    public String getSubjectName()
    {
        return subjectName;
    }
    public String getTestCount()
    {
        return testCount;
    }
    public boolean isAuthorized()
    {
        return authorized;
    }
    public void setStatus(String status)
    {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isIndividualRcAvailable()
    {
        return individualRcAvailable;
    }
    /**
     * Replaces the count string. The new value is what the next writeToParcel sends as its third
     * string.
     */
    public void setTestCount(String testCount)
    {
        this.testCount=testCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(testCount);
        dest.writeByte((byte)(individualRcAvailable?1:0));
        dest.writeByte((byte)(authorized?1:0));
    }
}
