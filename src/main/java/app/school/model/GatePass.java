/*
 * Represents a gate pass issued for a student on a date, with class, issuer, remarks and
 * contact-person details. Gson parses it, and it moves between components as a Parcelable. All
 * fourteen fields go through the parcel, and the Parcel constructor reads them in the same order
 * and with the same types that writeToParcel uses. The class exposes only getters, so callers
 * cannot change values after parsing or unpacking.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatePass implements Parcelable {

    @SerializedName("ClassId")
    @Expose
    private int classId;
    /**
     * The JSON key is Classname with a lowercase n. Gson matches names exactly, so a response that
     * uses ClassName leaves this field null.
     */
    @SerializedName("Classname")
    @Expose
    private String className;
    @SerializedName("ForDate")
    @Expose
    private String forDate;
    @SerializedName("IssuedBy")
    @Expose
    private String issuedBy;
    @SerializedName("OutPassId")
    @Expose
    private int outPassId;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("StudentId")
    @Expose
    private int studentId;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("ContactPersonName")
    @Expose
    private String contactPersonName;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Relation")
    @Expose
    private String relation;
    @SerializedName("ContactPersonNo")
    @Expose
    private String contactPersonNo;

    /**
     * Lets the framework rebuild a GatePass, or an array of them, from a parcel.
     */
    public final static Parcelable.Creator<GatePass> CREATOR = new Creator<GatePass>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GatePass createFromParcel(Parcel in) {
            return new GatePass(in);
        }

        public GatePass[] newArray(int size) {
            return (new GatePass[size]);
        }

    };

    /**
     * Order: class id, class name, date, issuer, pass id, remarks, student id, student name,
     * contact number, father name, contact person name, image, relation, contact person number.
     * Ints and strings are mixed, so a reordered read would misread raw parcel data rather than
     * just swap two values.
     */
    protected GatePass(Parcel in) {
        this.classId = in.readInt();
        this.className = in.readString();
        this.forDate = in.readString();
        this.issuedBy = in.readString();
        this.outPassId = in.readInt();
        this.remarks = in.readString();
        this.studentId = in.readInt();
        this.studentName = in.readString();
        this.contactNo = in.readString();
        this.fatherName = in.readString();
        this.contactPersonName = in.readString();
        this.image = in.readString();
        this.relation = in.readString();
        this.contactPersonNo = in.readString();
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getImage() {
        return image;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContactPersonNo() {
        return contactPersonNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getForDate() {
        return forDate;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public int getOutPassId() {
        return outPassId;
    }

    public String getRelation() {
        return relation;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.forDate);
        dest.writeString(this.issuedBy);
        dest.writeInt(this.outPassId);
        dest.writeString(this.remarks);
        dest.writeInt(this.studentId);
        dest.writeString(this.studentName);
        dest.writeString(this.contactNo);
        dest.writeString(this.fatherName);
        dest.writeString(this.contactPersonName);
        dest.writeString(this.image);
        dest.writeString(this.relation);
        dest.writeString(this.contactPersonNo);
    }
}
