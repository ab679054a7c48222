/*
 * Wraps an id and a title as a checkable item, satisfying both Selectable<StudentDetail> and
 * Parcelable. The Selectable methods map onto the same data. getId returns the int id as a decimal
 * string, getName returns the title, and isChecked and setChecked use the checked flag. That flag
 * is parceled too, so the check state survives a parcel round trip.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import selection.Selectable;

public class SelectableItem implements Parcelable, Selectable<StudentDetail> {
    @Expose
    @SerializedName("Id")
    private int itemId;
    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * Has no JSON key. It changes only through setChecked and is written as the last byte of the
     * parcel.
     */
    private boolean checked;

    public SelectableItem(String title, int itemId) {
        this.title = title;
        this.itemId = itemId;
    }

    protected SelectableItem(Parcel in) {
        title = in.readString();
        itemId = in.readInt();
        checked = in.readByte() != 0;
    }

    public static final Creator<SelectableItem> CREATOR = new Creator<SelectableItem>() {
        @Override
        public SelectableItem createFromParcel(Parcel in) {
            return new SelectableItem(in);
        }

        @Override
        public SelectableItem[] newArray(int size) {
            return new SelectableItem[size];
        }
    };

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Always 0, so every instance reports the same item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Converts itemId with String.valueOf; for example, id 42 becomes "42".
     */
    @Override
    public String getId() {
        return String.valueOf(itemId);
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(itemId);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
