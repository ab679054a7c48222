/*
 * Pairs a reason id with its text, filled by Gson from ReasonID and Reason, set by hand through
 * the setters, or rebuilt from a Parcel.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reason implements Parcelable {

    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        @Override
        public Reason createFromParcel(Parcel in) {
            return new Reason(in);
        }

        @Override
        public Reason[] newArray(int size) {
            return new Reason[size];
        }
    };

    /**
     * Has package-level access rather than private, so other classes in app.school.model can read
     * it directly.
     */
    @Expose
    @SerializedName("ReasonID")
    String reasonId;


    @Expose
    @SerializedName("Reason")
    private String reason;

    public Reason() {
    }

    /**
     * Public, unlike the other models' Parcel constructors; reads id then text, as writeToParcel
     * writes them.
     */
    public Reason(Parcel in) {
        reasonId = in.readString();
        reason = in.readString();
    }

    public String getReason() {
        return reason;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonId);
        dest.writeString(reason);
    }
}
