/*
 * Describes one fee schedule with its id, name and pending amount as strings from Gson, plus an
 * enabled flag that has no JSON mapping and is set through setEnabled. Id and name also have
 * setters, so a schedule can be built by hand through the no-argument constructor. The parcel
 * carries id, name, pending amount and the enabled byte, in that order, in both directions.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeSchedule implements Parcelable {
    @Expose
    @SerializedName("FeeScheduleId")
    private String feeScheduleId;

    public String getPendingAmount() {
        return pendingAmount;
    }

    @Expose
    @SerializedName("ScheduleName")
    private String scheduleName;
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    @Expose
    @SerializedName("PendingAmount")
    private String pendingAmount;
    private boolean enabled;

    public String getFeeScheduleId() {
        return feeScheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Leaves all fields null or false, for building a schedule through the setters.
     */
    public FeeSchedule() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FeeSchedule(Parcel in) {
        feeScheduleId = in.readString();
        scheduleName = in.readString();
        pendingAmount = in.readString();
        enabled= in.readByte()!=0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final Creator<FeeSchedule> CREATOR = new Creator<FeeSchedule>() {
        @Override
        public FeeSchedule createFromParcel(Parcel in) {
            return new FeeSchedule(in);
        }

        @Override
        public FeeSchedule[] newArray(int size) {
            return new FeeSchedule[size];
        }
    };

    public void setFeeScheduleId(String feeScheduleId) {
        this.feeScheduleId = feeScheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeScheduleId);
        dest.writeString(scheduleName);
        dest.writeString(pendingAmount);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
