/*
 * Represents a teacher entry for lists whose items can be checked. It implements Selectable so
 * list code can read its id, name, type and checked state, and Parcelable so the entry and both of
 * its UI flags survive being passed between Android components. Instances come from JSON through
 * the Gson names, from the two-argument constructor, or from the empty constructor plus setters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import selection.Selectable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * TeacherItem - teacher entry that can be checked in a selectable list
 */
public class TeacherItem implements Parcelable, Selectable<TeacherItem> {

    @Expose
    @SerializedName("TeacherId")
    private String teacherId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("Pic")
    private String picture;

    @Expose
    @SerializedName("Email")
    private String email;

    /**
     * checked and selected are two separate flags with their own accessors. setChecked does not
     * change selected, and both flags are kept through parceling.
     */
    private boolean checked;
    private boolean selected;

    public TeacherItem(String teacherId, String name) {
        this.teacherId = teacherId;
        this.name = name;
    }

    // Parcelable implementation
    protected TeacherItem(Parcel in) {
        email = in.readString();
        name = in.readString();
        contactNo = in.readString();
        teacherId = in.readString();
        picture = in.readString();
        checked = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    public static final Creator<TeacherItem> CREATOR = new Creator<TeacherItem>() {
        @Override
        public TeacherItem createFromParcel(Parcel in) {
            return new TeacherItem(in);
        }

        @Override
        public TeacherItem[] newArray(int size) {
            return new TeacherItem[size];
        }
    };

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns a fixed 0 for every instance, so all teacher entries report the same item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns an empty string instead of null when no picture was supplied, so callers can pass
     * the value on without a null check.
     */
    public String getPictureOrEmpty() {
        return picture == null ? "" : picture;
    }

    public String getTeacherId() {
        return teacherId;
    }

    /**
     * The Selectable id is the teacher id, so getId and getTeacherId always return the same value.
     */
    @Override
    public String getId() {
        return teacherId;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public TeacherItem() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(contactNo);
        dest.writeString(teacherId);
        dest.writeString(picture);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
