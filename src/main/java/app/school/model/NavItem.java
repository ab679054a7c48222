/*
 * Represents an entry in a navigation list: an id, a display name, an optional Uri and three flags
 * for selection, expansion and visibility. It is built in code through one of five constructors
 * rather than from JSON, and moved between Android components as a Parcelable. Each constructor
 * sets only the values it takes, so any field left out keeps its Java default: a null Uri and
 * false flags.
 */
package app.school.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class NavItem implements Parcelable {

    // --- Parcelable CREATOR ---
    public static final Creator<NavItem> CREATOR = new Creator<NavItem>() {
        @Override
        public NavItem createFromParcel(Parcel in) {
            return new NavItem(in);
        }

        @Override
        public NavItem[] newArray(int size) {
            return new NavItem[size];
        }
    };

    // --- Fields ---
    private int id;
    private String name;
    private Uri uri;
    private boolean selected;
    private boolean expanded;
    /**
     * Only the five-argument constructor sets this, so items made any other way report isVisible()
     * as false.
     */
    private boolean visible;


    // --- Constructors ---
    public NavItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public NavItem(int id, String name, Uri uri) {
        this.id = id;
        this.name = name;
        this.uri = uri;
    }

    public NavItem(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public NavItem(int id, String name, boolean selected, boolean expanded) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.expanded = expanded;
    }

    public NavItem(int id, String name, boolean selected, boolean expanded,boolean visible) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.expanded = expanded;
        this.visible = visible;
    }

    // --- Parcelable Constructor ---
    protected NavItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Reads the Uri with the framework class loader to match writeParcelable in writeToParcel;
        // a null Uri written there comes back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        selected = in.readByte() != 0;
        expanded = in.readByte() != 0;
        visible = in.readByte() != 0;
    }

    // --- Getters ---
    public String getName() {
        return name;
    }
    public int getId() {
        return id;
    }
    public Uri getUri() {
        return uri;
    }

    /**
     * A file made on the device (a camera capture) rather than a picked image, which has a Uri.
     */
    public boolean isTempFile() {
        // True whenever no Uri was given. That covers every constructor except the one taking a
        // Uri, and that one too when it is passed null.
        return uri == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}
