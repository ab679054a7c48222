/*
 * Represents a class (class name, id, section, colour and teacher-class id) mapped from JSON,
 * which can be parcelled and shown in a selection list through the Selectable interface. The
 * checked and expanded flags have no @Expose, so a Gson instance that requires @Expose leaves them
 * alone. writeToParcel still sends both flags, so selection and expansion state survive a Parcel
 * round trip. The Selectable id is the numeric classId turned into text, and the display name
 * falls back to className.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import selection.Selectable;

public class ClassInfo implements Parcelable,Selectable<ClassInfo>{

    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @Expose
    @SerializedName("Section")
    private String section;
    @Expose
    @SerializedName("Color")
    private String color;


    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * Backs both isChecked and isSelected, so the two methods always return the same value.
     */
    private boolean checked;
    private boolean expanded;

    public ClassInfo() {
    }

    public ClassInfo(String className, int classId) {
        this.className = className;
        this.classId = classId;
    }

    /**
     * The read order is name, classId, section, expanded, checked, className, color,
     * teacherClassId. writeToParcel must use the same sequence, or values land in the wrong
     * fields.
     */
    private ClassInfo(Parcel in) {
        name = in.readString();
        classId = in.readInt();
        section = in.readString();
        expanded = in.readByte() != 0;
        checked = in.readByte() != 0;
        className = in.readString();
        color=in.readString();
        teacherClassId = in.readInt();
    }

    public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel in) {
            return new ClassInfo(in);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        // Turns the int id into text. For example, classId 42 gives "42", and an object built with
        // the no-arg constructor reports "0".
        return String.valueOf(classId);
    }

    // Falls back to the class name when no name has been set.
    @Override
    public String getName() {
        // The fallback is stored into name, so later calls return it directly. Once getName has
        // run, writeToParcel also sends the class name in the name slot.
        if (TextUtils.isEmpty(name))
            name = getClassName();
        return name;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public String getSection() {
        return section;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        // Always 0, so every ClassInfo reports the same item type to the selection code.
        return 0;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(classId);
        dest.writeString(section);
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(className);
        dest.writeString(color);
        dest.writeInt(teacherClassId);
    }
}
