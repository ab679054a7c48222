/*
 * Holds a general-purpose list item with text fields, two counters, links, an active flag and a
 * list position. It is built in code through its constructors and setters rather than from JSON,
 * and moved between Android components as a Parcelable. The parcel carries seventeen fields in one
 * order shared by writeToParcel and the Parcel constructor. position is left out, so it belongs to
 * one instance and is not restored. Setters cover only some fields: code, extra, date, active and
 * remark can be set only through the full constructor or a parcel.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceItem implements Parcelable {

    // --- Parcelable CREATOR ---
    public static final Creator<ResourceItem> CREATOR = new Creator<ResourceItem>() {
        @Override
        public ResourceItem createFromParcel(Parcel in) {
            return new ResourceItem(in);
        }

        @Override
        public ResourceItem[] newArray(int size) {
            return new ResourceItem[size];
        }
    };

    // --- Fields ---
    private String title;
    private String subtitle;
    private String code;
    private String category;
    private String type;
    private int count;
    private int size;

    private String url;
    private String path;
    private String label;
    private String imageUrl;
    private String thumbnail;
    private String extra;
    private String note;
    private String date;
    private boolean active;
    private String remark;
    // --- Not written to the parcel ---
    private int position = -1;

    // --- Constructors ---
    public ResourceItem() {}

    /** Parcel constructor */
    public ResourceItem(Parcel in) {
        title        = in.readString();
        subtitle     = in.readString();
        code         = in.readString();
        category     = in.readString();
        type         = in.readString();
        // count and size are read as ints right after the five leading strings, matching their
        // place in writeToParcel.
        count        = in.readInt();
        size         = in.readInt();
        url          = in.readString();
        path         = in.readString();
        label        = in.readString();
        imageUrl     = in.readString();
        thumbnail    = in.readString();
        extra        = in.readString();
        note         = in.readString();
        date         = in.readString();
        // The flag comes from a single byte; any nonzero value reads as true.
        active       = in.readByte() != 0;
        remark       = in.readString();
    }

    /** Full constructor */
    public ResourceItem(String title, String subtitle, String code,
                        String category, String type, int count, int size,
                        String url, String path, String label,
                        String imageUrl, String thumbnail, String extra,
                        String note, String date, boolean active, String remark) {

        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        this.category = category;
        this.type = type;
        this.count = count;
        this.size = size;
        this.url = url;
        this.path = path;
        this.label = label;
        this.imageUrl = imageUrl;
        this.thumbnail = thumbnail;
        this.extra = extra;
        this.note = note;
        this.date = date;
        this.active = active;
        this.remark = remark;
    }

    // --- Setters ---
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // --- Getters ---
    public String getThumbnail() { return thumbnail; }
    public String getDate() { return date; }
    public String getNote() { return note; }
    public String getRemark() { return remark; }

    /**
     * Zero, since no file descriptor is written into the parcel.
     */
    @Override
    public int describeContents() { return 0; }

    public String getImageUrl() { return imageUrl; }
    public String getExtra() { return extra; }
    public String getType() { return type; }
    public int getSize() { return size; }
    public String getCategory() { return category; }
    public String getLabel() { return label; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getUrl() { return url; }
    public String getPath() { return path; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(code);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeInt(count);
        dest.writeInt(size);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(label);
        dest.writeString(imageUrl);
        dest.writeString(thumbnail);
        dest.writeString(extra);
        dest.writeString(note);
        dest.writeString(date);
        // Writes active as 1 or 0 so the parcel constructor's readByte() != 0 test restores it.
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(remark);
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public boolean isActive() {
        return active;
    }
}
