/*
 * Holds a staff member's profile as read from JSON through the Gson names: personal and contact
 * details, employment dates, identity numbers, signatures, a list of class subjects and a list of
 * warning card entries. It moves between Android components as a Parcelable. writeToParcel and the
 * parcel constructor walk the same long sequence of ints, two typed lists and many strings, so a
 * new field must be added at the same position in both. setAdminSign is the only setter.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * StaffMember - Model representing staff information
 */
public class StaffMember implements Parcelable {

    @Expose
    @SerializedName("ClassId")
    private int classId;

    /**
     * A list of ClassSubject objects. Parceling relies on ClassSubject being Parcelable with a
     * CREATOR, which the parcel constructor passes to createTypedArrayList.
     */
    @Expose
    @SerializedName("ClassSubjects")
    private ArrayList<ClassSubject> classSubjects;

    @Expose
    @SerializedName("Designation")
    private String designation;

    @Expose
    @SerializedName("ClassInchargeOf")
    private String classInchargeOf;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("DOJ")
    private String dateOfJoining;

    @Expose
    @SerializedName("DOR")
    private String dateOfRelieving;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("DOB")
    private String dateOfBirth;

    @Expose
    @SerializedName("MaritalStatus")
    private String maritalStatus;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Pic")
    private String pictureUrl;

    /**
     * warningCardDetails holds the per-card entries as CardColorSet objects, while warningCards is
     * a separate string from its own key. The two are stored independently, and nothing here keeps
     * them in step.
     */
    @Expose
    @SerializedName("WarningCardDetail")
    private ArrayList<CardColorSet> warningCardDetails;

    @Expose
    @SerializedName("WarningCards")
    private String warningCards;

    @Expose
    @SerializedName("BloodGrp")
    private String bloodGroup;

    @Expose
    @SerializedName("AdhaarNo")
    private String aadhaarNo;

    @Expose
    @SerializedName("ECode")
    private String employeeCode;

    @Expose
    @SerializedName("Qualification")
    private String qualification;

    @Expose
    @SerializedName("UAN")
    private String uan;

    @Expose
    @SerializedName("TeacherSign")
    private String teacherSign;

    @Expose
    @SerializedName("PanNo")
    private String panNo;

    @Expose
    @SerializedName("StaffTypeId")
    private int staffTypeId;

    @Expose
    @SerializedName("SpouseName")
    private String spouseName;

    private String adminSign;
    private String principalSign;

    /**
     * Reads in the exact order of writeToParcel: address, classId, the two typed lists, then the
     * strings with principalSign before adminSign, and finally staffTypeId as an int. A list that
     * writeTypedList wrote as null comes back as null from createTypedArrayList, so a member
     * without subjects stays null rather than becoming an empty list.
     */
    protected StaffMember(Parcel in) {
        address = in.readString();
        classId = in.readInt();
        classSubjects = in.createTypedArrayList(ClassSubject.CREATOR);
        warningCardDetails = in.createTypedArrayList(CardColorSet.CREATOR);
        classInchargeOf = in.readString();
        contactNo = in.readString();
        dateOfBirth = in.readString();
        dateOfJoining = in.readString();
        dateOfRelieving = in.readString();
        designation = in.readString();
        email = in.readString();
        gender = in.readString();
        maritalStatus = in.readString();
        spouseName = in.readString();
        name = in.readString();
        pictureUrl = in.readString();
        warningCards = in.readString();
        bloodGroup = in.readString();
        aadhaarNo = in.readString();
        employeeCode = in.readString();
        qualification = in.readString();
        uan = in.readString();
        teacherSign = in.readString();
        principalSign = in.readString();
        adminSign = in.readString();
        panNo = in.readString();
        staffTypeId = in.readInt();
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public int getStaffTypeId() {
        return staffTypeId;
    }

    public String getAdminSign() {
        return adminSign;
    }

    public String getTeacherSign() {
        return teacherSign;
    }

    public String getUan() {
        return uan;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setAdminSign(String adminSign) {
        this.adminSign = adminSign;
    }

    public String getAddress() {
        return address;
    }

    public String getAadhaarNo() {
        return aadhaarNo;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object and in
     * any later parcel. It may be null when the JSON had no ClassSubjects value.
     */
    public ArrayList<ClassSubject> getClassSubjects() {
        return classSubjects;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassInchargeOf() {
        return classInchargeOf;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public String getDateOfRelieving() {
        return dateOfRelieving;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    /**
     * Lets Parcel and the typed-list helpers rebuild StaffMember objects, and arrays of them
     * through newArray.
     */
    public static final Creator<StaffMember> CREATOR = new Creator<StaffMember>() {
        @Override
        public StaffMember createFromParcel(Parcel in) {
            return new StaffMember(in);
        }

        @Override
        public StaffMember[] newArray(int size) {
            return new StaffMember[size];
        }
    };

    /**
     * Each typed list is written as a length followed by each element through its own
     * writeToParcel, and a null list is written as -1 so the reader can restore null. The scalar
     * fields then follow in the reader's order.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(address);
        dest.writeInt(classId);
        dest.writeTypedList(classSubjects);
        dest.writeTypedList(warningCardDetails);
        dest.writeString(classInchargeOf);
        dest.writeString(contactNo);
        dest.writeString(dateOfBirth);
        dest.writeString(dateOfJoining);
        dest.writeString(dateOfRelieving);
        dest.writeString(designation);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(maritalStatus);
        dest.writeString(spouseName);
        dest.writeString(name);
        dest.writeString(pictureUrl);
        dest.writeString(warningCards);
        dest.writeString(bloodGroup);
        dest.writeString(aadhaarNo);
        dest.writeString(employeeCode);
        dest.writeString(qualification);
        dest.writeString(uan);
        dest.writeString(teacherSign);
        dest.writeString(principalSign);
        dest.writeString(adminSign);
        dest.writeString(panNo);
        dest.writeInt(staffTypeId);
    }

    public String getName() {
        return name;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
