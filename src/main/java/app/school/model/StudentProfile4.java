package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import q8.a_2;
import q8.c_2;

/**
 * Student profile made entirely of strings. The only constructor reads from a parcel.
 */
public class StudentProfile4 implements Parcelable {

    @a_2
    @c_2("AdmNo")
    private String admNo;
    @a_2
    @c_2("ClassName")
    private String className;
    @a_2
    @c_2("ContactNo")
    private String contactNo;
    @a_2
    @c_2("Entity")
    private String entity;
    @a_2
    @c_2("EntityId")
    private String entityId;
    @a_2
    @c_2("FatherName")
    private String fatherName;
    @a_2
    @c_2("Gender")
    private String gender;
    @a_2
    @c_2("MotherName")
    private String motherName;
    @a_2
    @c_2("Name")
    private String name;
    @a_2
    @c_2("Pic")
    private String pic;
    @a_2
    @c_2("DOB")
    private String dob;
    @a_2
    @c_2("ClassIncharge")
    private String classIncharge;

    /**
     * Reads twelve strings in writeToParcel's order. A string added after gender in writeToParcel
     * alone would land in motherName, and every later field would take its predecessor's value,
     * ending with classIncharge holding dob.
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
     * gender and motherName are written and read even though no getter exposes them.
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
