/*
 * Holds one ranking entry: name, picture path and rank from JSON, plus a description and an active
 * flag set through the constructor or setters. All of it is carried between components as a
 * Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankItem implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String picPath;
    /**
     * rank is a String, and the public constructor never sets it, so a constructed item returns
     * null from getRank.
     */
    @Expose
    @SerializedName("Rank")
    private String rank;

    private String description;
    private boolean active;

    public RankItem(String name, boolean active, String picPath, String description) {
        this.name = name;
        this.active = active;
        this.picPath = picPath;
        this.description = description;
    }

    /**
     * Reads name, the active byte, picPath, description and rank in that order. This differs from
     * declaration order, so a new field must be added at the same position in both this
     * constructor and writeToParcel.
     */
    protected RankItem(Parcel in) {
        name = in.readString();
        active = in.readByte() != 0;
        picPath = in.readString();
        description = in.readString();
        rank = in.readString();
    }

    public static final Creator<RankItem> CREATOR = new Creator<RankItem>() {
        @Override
        public RankItem createFromParcel(Parcel in) {
            return new RankItem(in);
        }

        @Override
        public RankItem[] newArray(int size) {
            return new RankItem[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getPicPath() {
        return picPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Changes only this object. A copy already written to a parcel keeps the value it had when
     * written.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(picPath);
        dest.writeString(description);
        dest.writeString(rank);
    }
}
