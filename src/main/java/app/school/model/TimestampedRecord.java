/*
 * Holds three strings and a long timestamp in public, mutable fields, and passes them between
 * Android components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimestampedRecord implements Parcelable {

    public String label;
    public String detail;
    public String extra;
    public long timestamp;

    public TimestampedRecord(String label, String detail, String extra, long timestamp) {
        this.label = label;
        this.detail = detail;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    public static final Creator<TimestampedRecord> CREATOR = new Creator<TimestampedRecord>() {
        @Override
        public TimestampedRecord createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three readString calls fill label,
            // detail and extra in the order writeToParcel wrote them, and readLong then supplies
            // the timestamp.
            return new TimestampedRecord(in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public TimestampedRecord[] newArray(int size) {
            return new TimestampedRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(detail);
        dest.writeString(extra);
        dest.writeLong(timestamp);
    }
}
