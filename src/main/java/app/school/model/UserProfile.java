/*
 * Builds a profile through the empty constructor and setters, or rebuilds one from a parcel.
 * writeToParcel sends the eight strings (id, name, email, avatar link, role, department, title,
 * bio) and then the active, flagged and pending flags as single bytes. The parcel constructor
 * reads them back in the same order, so the two must change together.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of profile text fields and three flags.
 */
public class UserProfile implements Parcelable {
    private String userId;
    private String displayName;
    private String email;
    private String avatarUrl;
    private String role;
    private String department;
    private String title;
    private String bio;
    /**
     * Each of the three flags takes one byte in the parcel, 1 for true and 0 for false, and comes
     * back true for any non-zero byte.
     */
    private boolean active;
    private boolean flagged;
    private boolean pending;

    public UserProfile() {
    }

    /**
     * Reads all strings before the bytes, matching writeToParcel. If a field were added to only
     * one side, each later read would take the value meant for its neighbour; for example, title
     * would receive bio.
     */
    protected UserProfile(Parcel in) {
        userId = in.readString();
        displayName = in.readString();
        email = in.readString();
        avatarUrl = in.readString();
        role = in.readString();
        department = in.readString();
        title = in.readString();
        bio = in.readString();
        active = in.readByte() != 0;
        flagged = in.readByte() != 0;
        pending = in.readByte() != 0;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getRole() {
        return role;
    }

    public String getEmail() {
        return email;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBio() {
        return bio;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPending() {
        return pending;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * The three booleans are written after all the strings, in the order active, flagged, pending,
     * which is the order in which the constructor decodes them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeString(email);
        dest.writeString(avatarUrl);
        dest.writeString(role);
        dest.writeString(department);
        dest.writeString(title);
        dest.writeString(bio);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (pending ? 1 : 0));
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
