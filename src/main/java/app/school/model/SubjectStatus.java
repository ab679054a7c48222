/*
 * Pairs a subject name with a status string from JSON and copies both through a Parcel, subject
 * first, then status. The constructor must read them in that order, because both are strings and a
 * swap would go unnoticed.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectStatus implements Parcelable {
    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("Status")
    private String status;

    /**
     * The framework calls createFromParcel to rebuild an instance, and newArray to size an array
     * for it to fill.
     */
    public static final Creator<SubjectStatus> CREATOR = new Creator<SubjectStatus>() {
        @Override
        public SubjectStatus createFromParcel(Parcel in) {
            return new SubjectStatus(in);
        }

        @Override
        public SubjectStatus[] newArray(int size) {
            return new SubjectStatus[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SubjectStatus(Parcel in) {
        subject = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(status);
    }
}
