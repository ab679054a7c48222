/*
 * Holds one student's profile, mapped from JSON keys for class, contacts, parents, address and
 * pick and drop transport, and works both as a Parcelable and as a Selectable item. Selectable's
 * methods map onto this data: getId turns studentId into a string, getName returns name,
 * setChecked and isSelected share the checked flag, and getItemType is always 0. Besides
 * deserialization, the public no-arg constructor and setters let code build a row field by field.
 * Of the three local fields checked, enabled and selectAllText, only checked is parcelled.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import selection.Selectable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentDetail implements Parcelable, Selectable<StudentDetail> {

    @Expose
    @SerializedName("AbsentStatusId")
    private String absentStatusId;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("AltContactNo")
    private String altContactNo;
    /**
     * classId is an int while className is a free string; nothing here keeps the two consistent.
     */
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    /**
     * Kept as the JSON string; nothing here parses it.
     */
    @Expose
    @SerializedName("DOB")
    private String dob;
    @Expose
    @SerializedName("DropId")
    private String dropId;
    @Expose
    @SerializedName("DropStation")
    private String dropStation;
    @Expose
    @SerializedName("DropVehicle")
    private String dropVehicle;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("FatherOccupation")
    private String fatherOccupation;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("IsAbsent")
    private boolean absent;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("MotherOccupation")
    private String motherOccupation;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ParentId")
    private String parentId;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("PickId")
    private String pickId;
    @Expose
    @SerializedName("PickStation")
    private String pickStation;
    @Expose
    @SerializedName("PickVehicle")
    private String pickVehicle;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;
    @Expose
    @SerializedName("ClassIncharge")
    private String classIncharge;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    /**
     * Not JSON-annotated; checked is written to the Parcel, but enabled and selectAllText are not,
     * so after unparcelling enabled is false and selectAllText is null.
     */
    private boolean checked;
    private boolean enabled;
    private String selectAllText;

    /**
     * Follows writeToParcel's order, which is the declaration order except that checked comes
     * right after studentId, and rollNo, classIncharge, fatherOccupation and motherOccupation are
     * read last.
     */
    protected StudentDetail(Parcel in) {
        absentStatusId = in.readString();
        address = in.readString();
        admNo = in.readString();
        altContactNo = in.readString();
        classId = in.readInt();
        className = in.readString();
        contactNo = in.readString();
        dob = in.readString();
        dropId = in.readString();
        dropStation = in.readString();
        dropVehicle = in.readString();
        email = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        absent = in.readByte() != 0;
        motherName = in.readString();
        name = in.readString();
        parentId = in.readString();
        pic = in.readString();
        pickId = in.readString();
        pickStation = in.readString();
        pickVehicle = in.readString();
        studentId = in.readInt();
        checked = in.readByte() != 0;
        rollNo = in.readString();
        classIncharge = in.readString();
        fatherOccupation = in.readString();
        motherOccupation = in.readString();
    }

    public static final Creator<StudentDetail> CREATOR = new Creator<StudentDetail>() {
        @Override
        public StudentDetail createFromParcel(Parcel in) {
            return new StudentDetail(in);
        }

        @Override
        public StudentDetail[] newArray(int size) {
            return new StudentDetail[size];
        }
    };

    /**
     * Builds an empty instance, with ints 0, booleans false and strings null, to be filled through
     * the setters.
     */
    public StudentDetail() {
    }

    /**
     * These setters change only this object; each one overwrites whatever value came from JSON or
     * a Parcel.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Label of a "select all" placeholder row; local only, not parcelled.
     */
    public void setSelectAllText(String selectAllText) {
        this.selectAllText = selectAllText;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getAltContactNo() {
        return altContactNo;
    }

    /**
     * Returns the same checked flag as isChecked.
     */
    public boolean isSelected() {
        return checked;
    }

    /**
     * Every instance reports item type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    /**
     * Derived on each call from studentId: studentId 42 gives "42", and an instance from the
     * no-arg constructor without a setStudentId call gives "0".
     */
    @Override
    public String getId() {
        return String.valueOf(studentId);
    }

    /**
     * Serves both Selectable and direct callers; null when the name was never set.
     */
    @Override
    public String getName() {
        return name;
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

    public String getGender() {
        return gender;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Updates the flag that both isChecked and isSelected read.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRollNo() {
        return rollNo;
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Each field written here must be read at the same position in the Parcel constructor; enabled
     * and selectAllText are skipped.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(absentStatusId);
        parcel.writeString(address);
        parcel.writeString(admNo);
        parcel.writeString(altContactNo);
        parcel.writeInt(classId);
        parcel.writeString(className);
        parcel.writeString(contactNo);
        parcel.writeString(dob);
        parcel.writeString(dropId);
        parcel.writeString(dropStation);
        parcel.writeString(dropVehicle);
        parcel.writeString(email);
        parcel.writeString(fatherName);
        parcel.writeString(gender);
        parcel.writeByte((byte) (absent ? 1 : 0));
        parcel.writeString(motherName);
        parcel.writeString(name);
        parcel.writeString(parentId);
        parcel.writeString(pic);
        parcel.writeString(pickId);
        parcel.writeString(pickStation);
        parcel.writeString(pickVehicle);
        parcel.writeInt(studentId);
        // Selection state travels with the object, written as 1 or 0.
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeString(rollNo);
        parcel.writeString(classIncharge);
        parcel.writeString(fatherOccupation);
        parcel.writeString(motherOccupation);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The Parcel never restores this flag, so an unparcelled copy reports false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Like the other setters, it does no checks and stores null as given.
     */
    public void setAdmNo(String admNo) {
        this.admNo = admNo;
    }
}
