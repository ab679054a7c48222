/*
 * Maps a category record from JSON (id, colour, name and an RGB colour string) and makes it
 * Parcelable. writeToParcel and the Parcel constructor must stay in step: the int id first, then
 * color, name and rgbColor.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable{

    @Expose
    @SerializedName("CategoryId")
    private int categoryId;
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;

    /**
     * Leaves color and rgbColor null. They still parcel without trouble, since a Parcel writes a
     * null String and reads it back as null.
     */
    public Category(int categoryId, String name)
    {
        this.categoryId=categoryId;
        this.name=name;
    }

    protected Category(Parcel in) {
        categoryId=in.readInt();
        color=in.readString();
        name=in.readString();
        rgbColor=in.readString();
    }

    public int getCategoryId() {
        return categoryId;
    }
    public String getName()
    {
        return name;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written as the first int, matching the readInt that opens the Parcel
        // constructor.
        dest.writeInt(categoryId);
        dest.writeString(color);
        dest.writeString(name);
        dest.writeString(rgbColor);
    }
}
