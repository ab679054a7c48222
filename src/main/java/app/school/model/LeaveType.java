/*
 * Holds one leave type, an id and its label, read from JSON by Gson and passed between Android
 * components as a Parcelable. Only the label has a getter. The id still goes through the parcel,
 * written before the label and read back in that same order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveType implements Parcelable {

    public static final Creator<LeaveType> CREATOR = new Creator<LeaveType>() {
        @Override
        public LeaveType createFromParcel(Parcel in) {
            return new LeaveType(in);
        }

        @Override
        public LeaveType[] newArray(int size) {
            return new LeaveType[size];
        }
    };

    @Expose
    @SerializedName("LeaveTypeId")
    private int leaveTypeId;

    @Expose
    @SerializedName("Type")
    private String type;

    protected LeaveType(Parcel in) {
        leaveTypeId = in.readInt();
        type = in.readString();
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(leaveTypeId);
        dest.writeString(type);
    }
}
