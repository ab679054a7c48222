/*
 * Records one student's status on a piece of work: the student's name and id, when the work was
 * seen, when it was submitted, whether it was submitted, and the IsMultipleAttend flag. Records
 * are mapped from JSON and passed between components as a Parcelable. All six fields have package
 * access, so classes in this package can read them without the getters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentWork implements Parcelable{

    @Expose
    @SerializedName("IsMultipleAttend")
    boolean multipleAttend;
    @Expose
    @SerializedName("IsWorkSubmitted")
    boolean workSubmitted;
    @Expose
    @SerializedName("SeenAt")
    String seenAt;
    @Expose
    @SerializedName("Student")
    String student;
    @Expose
    @SerializedName("WorkSubmitDateTime")
    String workSubmitDateTime;
    @Expose
    @SerializedName("StudentId")
    int studentId;



    public String getSeenAt()
    {
        return seenAt;
    }
    public int getStudentId()
    {
        return studentId;
    }
    public String getStudent()
    {
        return student;
    }
    public String getWorkSubmitDateTime()
    {
        return workSubmitDateTime;
    }


    /**
     * Reads the strings first, then the id, then the two flags, matching writeToParcel.
     * workSubmitted comes before multipleAttend in both methods, the reverse of declaration order.
     */
    protected StudentWork(Parcel in) {
        seenAt=in.readString();
        student=in.readString();
        workSubmitDateTime=in.readString();
        studentId=in.readInt();
        workSubmitted=in.readByte()!=0;
        multipleAttend=in.readByte()!=0;
    }

    public static final Creator<StudentWork> CREATOR = new Creator<StudentWork>() {
        @Override
        public StudentWork createFromParcel(Parcel source) {
            return new StudentWork(source);
        }

        @Override
        public StudentWork[] newArray(int size) {
            return new StudentWork[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMultipleAttend() {
        return multipleAttend;
    }

    public boolean isWorkSubmitted() {
        return workSubmitted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seenAt);
        dest.writeString(student);
        dest.writeString(workSubmitDateTime);
        dest.writeInt(studentId);
        // Each flag becomes a byte of 1 or 0, which the constructor turns back into true or false
        // by testing for non-zero.
        dest.writeByte((byte) (workSubmitted?1:0));
        dest.writeByte((byte) (multipleAttend?1:0));
    }
}
