/*
 * Describes a class-subject pairing with teacher contact details, a color and the students'
 * contacts, which Gson parses and which moves between components as a Parcelable. selected and
 * position are local state set through their setters rather than JSON fields. Both still travel in
 * the parcel, so a selection and a list slot survive being handed to another component. The nested
 * StudentContact list is written and rebuilt through that class's own CREATOR.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassSubject2 implements Parcelable {

    @SerializedName("TeacherClassId")
    @Expose
    private String teacherClassId;

    @SerializedName("ClassName")
    @Expose
    private String className;

    @SerializedName("ClassId")
    @Expose
    private String classId;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("Pic")
    @Expose
    private String pic;

    @SerializedName("Color")
    @Expose
    private String color;

    @SerializedName("StudentContacts")
    @Expose
    private ArrayList<StudentContact> studentContacts;

    /**
     * Has no Gson annotations and defaults to false. Only setSelected or unpacking a parcel
     * changes it.
     */
    private boolean selected;

    /**
     * Stays -1 until setPosition assigns a slot.
     */
    private int position=-1;

    public final static Parcelable.Creator<ClassSubject2> CREATOR = new Creator<ClassSubject2>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ClassSubject2 createFromParcel(Parcel in) {
            return new ClassSubject2(in);
        }

        public ClassSubject2[] newArray(int size) {
            return (new ClassSubject2[size]);
        }

    };


    /**
     * Reads must match writeToParcel field by field: class name, subject, teacher-class id, class
     * id, the contact list, name, contact number, the selected byte, position, pic, color. A
     * mismatch shifts every later read.
     */
    protected ClassSubject2(Parcel in) {
        className = in.readString();
        this.subjectName = in.readString();
        this.teacherClassId = in.readString();
        this.classId = in.readString();
        // Each element is rebuilt by StudentContact.CREATOR from what writeTypedList wrote, and a
        // null list comes back as null.
        this.studentContacts = in.createTypedArrayList(StudentContact.CREATOR);
        this.name = in.readString();
        this.contactNo = in.readString();
        this.selected = in.readByte() != 0;
        this.position = in.readInt();
        this.pic = in.readString();
        this.color = in.readString();
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName() {
        return className;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<StudentContact> getStudentContacts() {
        return studentContacts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeString(this.subjectName);
        dest.writeString(this.teacherClassId);
        dest.writeString(this.classId);
        dest.writeTypedList(this.studentContacts);
        dest.writeString(this.name);
        dest.writeString(this.contactNo);
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeInt(this.position);
        dest.writeString(this.pic);
        dest.writeString(this.color);
    }
}
