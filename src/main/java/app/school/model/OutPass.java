/*
 * Describes an out pass for one student, with identity, contact, photo, station and status fields
 * from JSON, and passes it across a Parcel. Gson fills the fields by their @SerializedName keys.
 * statusId is the only field with a setter, so it alone can change after construction, and because
 * it is parceled, the new value carries over to a rebuilt copy. The nine values go out as four
 * strings, an int, two strings and two ints, and the constructor reads them in that same order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutPass implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("OutPassId")
    private int outPassId;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("StationName")
    private String stationName;

    @Expose
    @SerializedName("StatusId")
    private int statusId;

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    public static final Creator<OutPass> CREATOR = new Creator<OutPass>() {
        @Override
        public OutPass createFromParcel(Parcel in) {
            return new OutPass(in);
        }

        @Override
        public OutPass[] newArray(int size) {
            return new OutPass[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOutPassId() {
        return outPassId;
    }

    public String getPic() {
        return pic;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Replaces the status in place. No check limits the value.
     */
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    protected OutPass(Parcel in) {
        admissionNo = in.readString();
        contactNo = in.readString();
        gender = in.readString();
        name = in.readString();
        outPassId = in.readInt();
        pic = in.readString();
        stationName = in.readString();
        // statusId and studentId are both ints read back to back, so swapping these two reads
        // would exchange the values without any error.
        statusId = in.readInt();
        studentId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeString(contactNo);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeInt(outPassId);
        dest.writeString(pic);
        dest.writeString(stationName);
        dest.writeInt(statusId);
        dest.writeInt(studentId);
    }
}
