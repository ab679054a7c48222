/*
 * Describes a selectable color read from JSON by Gson and carried between Android components as a
 * Parcelable. All five fields are strings, and writeToParcel and the parcel constructor handle
 * them in the same order. cardColorId is the one field callers may change, and because it is
 * parceled, a value set through setCardColorId survives the trip to another component.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorItem implements Parcelable {

    public static final Creator<ColorItem> CREATOR = new Creator<ColorItem>() {
        @Override
        public ColorItem createFromParcel(Parcel in) {
            return new ColorItem(in);
        }

        @Override
        public ColorItem[] newArray(int size) {
            return new ColorItem[size];
        }
    };

    @SerializedName("Color") @Expose private String color;
    @SerializedName("ColorName") @Expose private String colorName;
    /**
     * Kept as a string, not a number, so any numeric comparison must parse it first.
     */
    @SerializedName("MaxLimit") @Expose private String maxLimit;
    @SerializedName("RGBColor") @Expose private String rgbColor;
    @SerializedName("WCardColorId") @Expose private String cardColorId;

    protected ColorItem(Parcel in) {
        color = in.readString();
        colorName = in.readString();
        maxLimit = in.readString();
        rgbColor = in.readString();
        cardColorId = in.readString();
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public String getCardColorId() {
        return cardColorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changes the id in place; copies already rebuilt from a parcel keep the old value.
     */
    public void setCardColorId(String cardColorId) {
        this.cardColorId = cardColorId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(maxLimit);
        dest.writeString(rgbColor);
        dest.writeString(cardColorId);
    }
}
