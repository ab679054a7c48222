/*
 * Holds a subject name and a flag read from the IsTerm key in JSON, and passes both between
 * Android components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermSubject implements Parcelable {

    @Expose
    @SerializedName("IsTerm")
    private boolean isTerm;

    @Expose
    @SerializedName("Subject")
    private String subject;

    /**
     * The boolean is stored as one byte, written as 1 for true and 0 for false, and any non-zero
     * byte reads back as true. It must stay ahead of the subject string to match writeToParcel.
     */
    protected TermSubject(Parcel in) {
        isTerm = in.readByte() != 0;
        subject = in.readString();
    }

    public static final Creator<TermSubject> CREATOR = new Creator<TermSubject>() {
        @Override
        public TermSubject createFromParcel(Parcel in) {
            return new TermSubject(in);
        }

        @Override
        public TermSubject[] newArray(int size) {
            return new TermSubject[size];
        }
    };

    public String getSubject() {
        return subject;
    }

    public boolean isTerm() {
        return isTerm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isTerm ? 1 : 0));
        dest.writeString(subject);
    }
}
