/*
 * Describes one session entry from JSON: its name, a connection value and whether it is the
 * current session. Gson maps it, and it passes between Android components as a Parcelable. The
 * flag goes first as a byte, then the two strings, and the parcel constructor reads them back in
 * that order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionInfo implements Parcelable {

    public static final Creator<SessionInfo> CREATOR = new Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel in) {
            return new SessionInfo(in);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    @Expose
    @SerializedName("IsCurrent")
    private boolean current;

    @Expose
    @SerializedName("SessionDbCon")
    private String sessionDbCon;

    @Expose
    @SerializedName("SessionName")
    private String sessionName;

    protected SessionInfo(Parcel in) {
        current = in.readByte() != 0;
        sessionDbCon = in.readString();
        sessionName = in.readString();
    }

    public String getSessionDbCon() {
        return sessionDbCon;
    }

    public String getSessionName() {
        return sessionName;
    }

    public boolean isCurrent() {
        return current;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 1 for a current session, 0 otherwise; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (current ? 1 : 0));
        dest.writeString(sessionDbCon);
        dest.writeString(sessionName);
    }
}
