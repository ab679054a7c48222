/*
 * Holds one attendance record read from JSON by Gson, with each field bound to the key in its
 * @SerializedName, and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order and with the same types, because
 * a Parcel carries no field names. The framework calls the CREATOR to rebuild an instance. No
 * setters exist, so values are fixed once Gson or a Parcel has filled them.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attendance implements Parcelable {
    @Expose
    @SerializedName("AttendanceDate")
    private String attendanceDate;
    @Expose
    @SerializedName("AttendanceId")
    private int attendanceId;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("AttendanceStatus")
    private String attendanceStatus;

    @Expose
    @SerializedName("Topic")
    private String topic;

    /**
     * Required by Parcelable. newArray only allocates an array of nulls for the framework to fill.
     */
    public static final Creator<Attendance> CREATOR = new Creator<Attendance>() {
        @Override
        public Attendance createFromParcel(Parcel in) {
            return new Attendance(in);
        }

        @Override
        public Attendance[] newArray(int size) {
            return new Attendance[size];
        }
    };

    public int getAttendanceId() {
        return attendanceId;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Declared below its getter, but still written to and read from the Parcel last, after topic.
     */
    @Expose
    @SerializedName("Subject")
    private String subject;

    public String getTopic() {
        return topic;
    }

    protected Attendance(Parcel in) {
        attendanceDate = in.readString();
        attendanceId = in.readInt();
        remark = in.readString();
        attendanceStatus = in.readString();
        topic = in.readString();
        subject = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attendanceDate);
        dest.writeInt(attendanceId);
        dest.writeString(remark);
        dest.writeString(attendanceStatus);
        dest.writeString(topic);
        dest.writeString(subject);
    }
}
