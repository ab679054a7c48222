/*
 * Pairs an integer code with a text label, either built directly or rebuilt from a parcel, and
 * writes the int before the string in both directions.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntStringPair implements Parcelable {

    private int code;
    private String label;

    /**
     * Neither argument is checked, so a null label is accepted and round-trips through the parcel
     * as null.
     */
    public IntStringPair(int code, String label) {
        this.code = code;
        this.label = label;
    }

    protected IntStringPair(Parcel in) {
        code = in.readInt();
        label = in.readString();
    }

    public static final Creator<IntStringPair> CREATOR = new Creator<IntStringPair>() {
        @Override
        public IntStringPair createFromParcel(Parcel in) {
            return new IntStringPair(in);
        }

        @Override
        public IntStringPair[] newArray(int size) {
            return new IntStringPair[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(label);
    }
}
