/*
 * Holds one staff member's attendance for a day: contact details and in/out times as strings, ids
 * as ints, and status flags such as present, absent, leave, half day, late coming and early going,
 * all filled by Gson. The isSelected flag has no JSON mapping and changes through setSelected, and
 * the in and out times can be overwritten through their setters. The object travels between
 * Android components as a Parcelable whose layout is eight strings, two ints, two strings, then
 * nine flag bytes.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffAttendance implements Parcelable {
    /**
     * The flags are independent booleans; the class keeps no rule that only one of present, absent
     * or leave is true, so readers must decide how to combine them.
     */
    @Expose
    @SerializedName("IsLeave")
    private boolean isLeave;

    @Expose
    @SerializedName("IsAbsent")
    private boolean isAbsent;

    @Expose
    @SerializedName("SubstitutionAdded")
    private boolean substitutionAdded;


    @Expose
    @SerializedName("IsHalfDay")
    private boolean isHalfDay;

    @Expose
    @SerializedName("LateComing")
    private boolean lateComing;

    @Expose
    @SerializedName("EarlyGoing")
    private boolean earlyGoing;

    @Expose
    @SerializedName("IsPresent")
    private boolean isPresent;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    /**
     * Mapped from the JSON key MarkedAbsent, which differs from the field name, and held apart
     * from isAbsent.
     */
    @Expose
    @SerializedName("MarkedAbsent")
    private boolean isMarkedAbsent;

    public String getLeaveType() {
        return leaveType;
    }

    public int getLeaveApplyTeacherId() {
        return leaveApplyTeacherId;
    }

    @Expose
    @SerializedName("LeaveType")
    private String leaveType;
    /**
     * An int id separate from teacherId; both are parceled right after pic.
     */
    @Expose
    @SerializedName("LeaveApplyTeacherId")
    private int leaveApplyTeacherId;

    public boolean isPresent() {
        return isPresent;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getInDateTime() {
        return inDateTime;
    }

    public String getLateBy() {
        return lateBy;
    }

    @Expose
    @SerializedName("Email")
    private String email;

    /**
     * Read and written with the parcel but has no getter.
     */
    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("InDateTime")
    private String inDateTime;

    public boolean isSubstitutionAdded() {
        return substitutionAdded;
    }

    /**
     * Held as text exactly as received; no arithmetic is done on it here.
     */
    @Expose
    @SerializedName("LateBy")
    private String lateBy;

    public String getName() {
        return name;
    }

    @Expose
    @SerializedName("Name")
    private String name;

    public String getOutDateTime() {
        return outDateTime;
    }

    @Expose
    @SerializedName("OutDateTime")
    private String outDateTime;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Local state with no Gson annotations; it is still parceled, so a selection survives being
     * passed to another component.
     */
    private boolean isSelected;

    public String getPic() {
        return pic;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public boolean isAbsent() {
        return isAbsent;
    }

    public boolean isEarlyGoing() {
        return earlyGoing;
    }


    public boolean isHalfDay() {
        return isHalfDay;
    }

    /**
     * Reads in the same sequence writeToParcel writes; a new field must be added at the same
     * position in both methods or every later value shifts.
     */
    protected StaffAttendance(Parcel in) {
        className = in.readString();
        contactNo = in.readString();
        email = in.readString();
        gender = in.readString();
        inDateTime = in.readString();
        name = in.readString();
        outDateTime = in.readString();
        pic = in.readString();
        teacherId = in.readInt();
        leaveApplyTeacherId=in.readInt();
        lateBy=in.readString();
        leaveType=in.readString();
        // Each flag comes back from one byte, where any nonzero value means true.
        isSelected=in.readByte()!=0;
        isMarkedAbsent=in.readByte()!=0;
        isLeave=in.readByte()!=0;
        isAbsent=in.readByte()!=0;
        substitutionAdded=in.readByte()!=0;
        isHalfDay=in.readByte()!=0;
        lateComing=in.readByte()!=0;
        earlyGoing=in.readByte()!=0;
        isPresent=in.readByte()!=0;
    }

    public static final Creator<StaffAttendance> CREATOR = new Creator<StaffAttendance>() {
        @Override
        public StaffAttendance createFromParcel(Parcel in) {
            return new StaffAttendance(in);
        }

        @Override
        public StaffAttendance[] newArray(int size) {
            return new StaffAttendance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Replaces the time string as given; no format check happens here.
     */
    public void setInDateTime(String inDateTime) {
        this.inDateTime = inDateTime;
    }

    public void setOutDateTime(String outDateTime) {
        this.outDateTime = outDateTime;
    }

    /**
     * Flags are written as 1 or 0, after all strings and ints, in the order the constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(inDateTime);
        dest.writeString(name);
        dest.writeString(outDateTime);
        dest.writeString(pic);
        dest.writeInt(teacherId);
        dest.writeInt(leaveApplyTeacherId);
        dest.writeString(lateBy);
        dest.writeString(leaveType);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isMarkedAbsent ? 1 : 0));
        dest.writeByte((byte) (isLeave ? 1 : 0));
        dest.writeByte((byte) (isAbsent ? 1 : 0));
        dest.writeByte((byte) (substitutionAdded ? 1 : 0));
        dest.writeByte((byte) (isHalfDay ? 1 : 0));
        dest.writeByte((byte) (lateComing ? 1 : 0));
        dest.writeByte((byte) (earlyGoing ? 1 : 0));
        dest.writeByte((byte) (isPresent ? 1 : 0));
    }

    public boolean isLateComing() {
        return lateComing;
    }


    public boolean isLeave() {
        return isLeave;
    }

    public boolean isMarkedAbsent() {
        return isMarkedAbsent;
    }
}
