/*
 * Holds a student's basic profile, admission number, class, contact number, father's name and
 * student name, all as strings filled by Gson from matching JSON keys. It travels between Android
 * components as a Parcelable whose five strings are written and read in one fixed order, and it
 * exposes getters but no setters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInfo implements Parcelable {

    @Expose
    @SerializedName("AdmNo")
    private String admNo;

    @Expose
    @SerializedName("ClassName")
    private String className;


    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    /**
     * Reads admNo, className, contactNo, fatherName, studentName in turn; since all five are
     * strings, a reordering would not fail but would swap values silently.
     */
    protected StudentInfo(Parcel in) {
        admNo = in.readString();
        className = in.readString();
        contactNo = in.readString();
        fatherName = in.readString();
        studentName = in.readString();
    }

    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFatherName() {
        return fatherName;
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
        dest.writeString(admNo);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(fatherName);
        dest.writeString(studentName);
    }
}
