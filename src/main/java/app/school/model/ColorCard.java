package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import q8.a_2;
import q8.c_2;

/**
 * Colour card whose only constructor reads from a parcel.
 */
public class ColorCard implements Parcelable {

    @a_2
    @c_2("CardCount")
    private String cardCount;
    @a_2
    @c_2("HexColor")
    private String hexColor;
    @a_2
    @c_2("RGBColor")
    private String rgbColor;
    @a_2
    @c_2("Title")
    private String title;


    /**
     * Reads four strings in the same order writeToParcel writes them. rgbColor is carried even
     * though no getter exposes it.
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
