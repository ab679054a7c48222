/*
 * Holds a student's profile summary from JSON, with class, contact, parent, transport bus ids and
 * school code, plus a local checked flag, and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one order: the declaration order with
 * checked moved to the end.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProfile2 implements Parcelable {

    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("AdmNo")
    @Expose
    private String admNo;
    /**
     * The JSON key is Class, stored under the field name className.
     */
    @SerializedName("Class")
    @Expose
    private String className;
    @SerializedName("ClassId")
    @Expose
    private int classId;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("DOB")
    @Expose
    private String dob;
    /**
     * Bus ids are ints, so a JSON object without DropBusId or PickBusId leaves them at 0.
     */
    @SerializedName("DropBusId")
    @Expose
    private int dropBusId;
    /**
     * Has no JSON annotations but is parcelled, so selection state survives passing the object
     * between components.
     */
    private boolean checked;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Pic")
    @Expose
    private String pic;
    @SerializedName("PickBusId")
    @Expose
    private int pickBusId;
    @SerializedName("SchoolCode")
    @Expose
    private String schoolCode;
    @SerializedName("StudentId")
    @Expose
    private int studentId;

    /**
     * Builds an empty profile; afterwards only checked can be set, through setChecked.
     */
    public StudentProfile2() {

    }

    public String getAdmNo() {
        return admNo;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getDropBusId() {
        return dropBusId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPickBusId() {
        return pickBusId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public int getStudentId() {
        return studentId;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only mutator; every other field is set by Gson or a Parcel.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads address, admNo, className, classId, contactNo, dob, dropBusId, email, fatherName,
     * gender, name, pic, pickBusId, schoolCode and studentId, then the checked byte, where any
     * nonzero byte means true.
     */
    protected StudentProfile2(Parcel in) {
        address = in.readString();
        admNo = in.readString();
        className = in.readString();
        classId = in.readInt();
        contactNo = in.readString();
        dob = in.readString();
        dropBusId = in.readInt();
        email = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        name = in.readString();
        pic = in.readString();
        pickBusId = in.readInt();
        schoolCode = in.readString();
        studentId = in.readInt();
        checked = in.readByte() != 0;
    }

    public static final Creator<StudentProfile2> CREATOR = new Creator<StudentProfile2>() {
        @Override
        public StudentProfile2 createFromParcel(Parcel in) {
            return new StudentProfile2(in);
        }

        @Override
        public StudentProfile2[] newArray(int size) {
            return new StudentProfile2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added to the class must be written at the matching position here and in the
     * constructor, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeString(admNo);
        parcel.writeString(className);
        parcel.writeInt(classId);
        parcel.writeString(contactNo);
        parcel.writeString(dob);
        parcel.writeInt(dropBusId);
        parcel.writeString(email);
        parcel.writeString(fatherName);
        parcel.writeString(gender);
        parcel.writeString(name);
        parcel.writeString(pic);
        parcel.writeInt(pickBusId);
        parcel.writeString(schoolCode);
        parcel.writeInt(studentId);
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
