/*
 * Holds a student's contact card from JSON, with the student's name, parent names, phone numbers,
 * email and picture, and passes it through a Parcel. The eight strings are written and read in one
 * fixed order. getPic turns a missing picture into an empty string, so callers need no null check.
 * The other getters return fields as Gson set them, including null. index is local only: it is
 * neither bound to JSON nor parceled, so a copy rebuilt from a Parcel resets it to -1.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentContact implements Parcelable {
    /**
     * The keys AdmnNo and Contactno differ in spelling and case from AdmNo and ContactNo in other
     * models. Gson matches exactly, so these must follow this JSON as sent.
     */
    @Expose
    @SerializedName("AdmnNo")
    private String admissionNo;

    @Expose
    @SerializedName("Contactno")
    private String contactNo;

    @Expose
    @SerializedName("AltContactno")
    private String altContactNo;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("MotherName")
    private String motherName;

    @Expose
    @SerializedName("EmailAddress")
    private String emailAddress;

    private int index = -1;

    public static final Creator<StudentContact> CREATOR = new Creator<StudentContact>() {
        @Override
        public StudentContact createFromParcel(Parcel in) {
            return new StudentContact(in);
        }

        @Override
        public StudentContact[] newArray(int size) {
            return new StudentContact[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getAltContactNo() {
        return altContactNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getPic() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one yields
        // "".
        return TextUtils.isEmpty(pic) ? "" : pic;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public StudentContact(Parcel in) {
        admissionNo = in.readString();
        contactNo = in.readString();
        altContactNo = in.readString();
        studentName = in.readString();
        pic = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        emailAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeString(contactNo);
        dest.writeString(altContactNo);
        dest.writeString(studentName);
        dest.writeString(pic);
        dest.writeString(fatherName);
        dest.writeString(motherName);
        dest.writeString(emailAddress);
    }
}
