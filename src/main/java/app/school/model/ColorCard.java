/*
 * Holds one colored card entry from JSON (a count, two color strings and a title) and makes it
 * Parcelable by writing and reading four strings in one fixed order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorCard implements Parcelable {

    /**
     * Kept as a String, and getCardCount returns it as is, so a caller that needs a number must
     * parse it.
     */
    @Expose
    @SerializedName("CardCount")
    private String cardCount;
    @Expose
    @SerializedName("HexColor")
    private String hexColor;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;
    @Expose
    @SerializedName("Title")
    private String title;


    /**
     * All four fields are strings, so swapping two lines here or in writeToParcel raises no error.
     * It quietly moves one value into another field, for example title into hexColor.
     */
    protected ColorCard(Parcel in) {
        cardCount = in.readString();
        hexColor = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public static final Creator<ColorCard> CREATOR = new Creator<ColorCard>() {
        @Override
        public ColorCard createFromParcel(Parcel in) {
            return new ColorCard(in);
        }

        @Override
        public ColorCard[] newArray(int size) {
            return new ColorCard[size];
        }
    };

    public String getCardCount() {
        return cardCount;
    }

    public String getHexColor() {
        return hexColor;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardCount);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
        dest.writeString(title);
    }
}
