/*
 * Holds a student's profile (ids, name, photo, class, father's name, admission number, contact and
 * gender) plus a list of ColorCard summaries. Gson parses it, and it moves between components as a
 * Parcelable. The Parcel constructor and writeToParcel go through the fields in the same order and
 * end with the nested list, which ColorCard's own CREATOR handles.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentProfile3 implements Parcelable {

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName ("AdmNo")
    private String admNo;


    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("Gender")
    private String gender;

    /**
     * Mapped from the WCardSummary key. Gson fills it as a List of ColorCard when the JSON holds
     * an array there.
     */
    @Expose
    @SerializedName("WCardSummary")
    private List<ColorCard> wCardSummary;


    public static final Creator<StudentProfile3> CREATOR = new Creator<StudentProfile3>() {
        @Override
        public StudentProfile3 createFromParcel(Parcel in) {
            return new StudentProfile3(in);
        }

        @Override
        public StudentProfile3[] newArray(int size) {
            return new StudentProfile3[size];
        }
    };

    /**
     * This order differs from the declaration order. What matters is that it matches writeToParcel
     * exactly: admission number, class id, class name, contact, father name, gender, name, pic,
     * student id, then the list.
     */
    protected StudentProfile3(Parcel in) {
        admNo = in.readString();
        classId = in.readInt();
        className = in.readString();
        contactNo = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        name = in.readString();
        pic = in.readString();
        studentId = in.readInt();
        // A list that writeTypedList wrote as null comes back null here, so getWCardSummary can
        // return null after unpacking.
        wCardSummary = in.createTypedArrayList(ColorCard.CREATOR);
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int describeContents() {
        return 0;
    }

    public int getStudentId() {
        return studentId;
    }

    public List<ColorCard> getWCardSummary() {
        return wCardSummary;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(studentId);
        dest.writeTypedList(wCardSummary);
    }
}
