/*
 * Holds a code, a label and a hint for one entry and passes these three values between Android
 * components as a Parcelable. The public constructor and the parcel reader set the same three
 * fields, and the getters return them unchanged.
 */
package app.school.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Item with a code, a label, a hint text and an icon.
 * The icon is not written to the parcel.
 */
public class MenuEntry implements Parcelable {

    private int code;
    private String label;
    private String hint;
    private Drawable icon;

    public MenuEntry(int code, String label, String hint) {
        this.code = code;
        this.label = label;
        this.hint = hint;
    }

    /**
     * Reads the int code first and then the two strings, matching writeToParcel. Changing one side
     * without the other would swap or misread label and hint.
     */
    protected MenuEntry(Parcel in) {
        code = in.readInt();
        label = in.readString();
        hint = in.readString();
    }

    public String getHint() { return hint; }
    public Drawable getIcon() { return icon; }
    public int getCode() { return code; }
    public String getLabel() { return label; }

    public static final Creator<MenuEntry> CREATOR = new Creator<MenuEntry>() {
        @Override
        public MenuEntry createFromParcel(Parcel in) {
            return new MenuEntry(in);
        }

        @Override
        public MenuEntry[] newArray(int size) {
            return new MenuEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(label);
        dest.writeString(hint);
    }
}
