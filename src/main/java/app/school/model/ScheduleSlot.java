/*
 * Describes a numbered slot with a text label, a position that starts at -1 until setPosition is
 * called, and a count. It has no Gson annotations and is built by its constructors; only number,
 * label and flags go into a parcel, so a copy rebuilt from one gets position -1 and count 0 from
 * the field initializers.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleSlot implements Parcelable {
    private int number;
    private String label;
    private int position = -1;
    private int count = 0;
    private int flags;

    /**
     * Leaves count at 0; the three-argument form sets it.
     */
    public ScheduleSlot(int number, String label) {
        this.number = number;
        this.label = label;
    }

    public ScheduleSlot(int number, String label, int count) {
        this.number = number;
        this.label = label;
        this.count = count;
    }


    public ScheduleSlot(Parcel in) {
        number = in.readInt();
        label = in.readString();
        flags=in.readInt();
    }

    public static final Creator<ScheduleSlot> CREATOR = new Creator<ScheduleSlot>() {
        @Override
        public ScheduleSlot createFromParcel(Parcel in) {
            return new ScheduleSlot(in);
        }

        @Override
        public ScheduleSlot[] newArray(int size) {
            return new ScheduleSlot[size];
        }
    };

    public int getCount() {
        return count;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Throws NullPointerException if label is null, and setLabel accepts null.
     */
    public String getTrimmedLabel() {
        return label.trim();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(label);
        dest.writeInt(this.flags);
    }
}
