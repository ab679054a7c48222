/*
 * Holds one student's profile as twelve strings filled from JSON keys such as AdmNo and ClassName,
 * and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel both follow declaration order, and the getters only return stored values.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProfile4 implements Parcelable {

    /**
     * All twelve fields are Strings, including identifiers and the date of birth, so no number or
     * date parsing happens here.
     */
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
    @SerializedName("Entity")
    private String entity;
    @Expose
    @SerializedName("EntityId")
    private String entityId;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    /**
     * gender and motherName have no getters but are still parceled. Removing either from only one
     * of the two parcel methods would shift every later field.
     */
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("DOB")
    private String dob;
    @Expose
    @SerializedName("ClassIncharge")
    private String classIncharge;

    /**
     * Because every slot is a string, reading two lines in swapped order raises no error. It
     * silently swaps the values, for example putting fatherName's value into entity.
     */
    protected StudentProfile4(Parcel in) {
        admNo = in.readString();
        className = in.readString();
        contactNo = in.readString();
        entity = in.readString();
        entityId = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        motherName = in.readString();
        name = in.readString();
        pic = in.readString();
        dob = in.readString();
        classIncharge = in.readString();
    }

    public static final Creator<StudentProfile4> CREATOR = new Creator<StudentProfile4>() {
        @Override
        public StudentProfile4 createFromParcel(Parcel in) {
            return new StudentProfile4(in);
        }

        @Override
        public StudentProfile4[] newArray(int size) {
            return new StudentProfile4[size];
        }
    };

    public String getAdmNo() {
        return admNo;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the DOB string exactly as received; no format is imposed.
     */
    public String getDob() {
        return dob;
    }

    public String getEntity() {
        return entity;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    /**
     * flags is unused. There are twelve writeString calls in declaration order, and a null field
     * is written so that it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(entity);
        dest.writeString(entityId);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeString(motherName);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(dob);
        dest.writeString(classIncharge);
    }
}
