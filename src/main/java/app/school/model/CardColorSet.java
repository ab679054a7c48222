/*
 * Holds one card-color entry read from JSON through Gson's serialized names and passed between
 * Android components as a Parcelable. The class exposes no accessors, so its three fields are
 * filled only by Gson reflection or by the parcel constructor. That constructor must read them in
 * the same int, string, string order that writeToParcel writes them.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardColorSet implements Parcelable {

    public static final Creator<CardColorSet> CREATOR = new Creator<CardColorSet>() {
        @Override
        public CardColorSet createFromParcel(Parcel in) {
            return new CardColorSet(in);
        }

        @Override
        public CardColorSet[] newArray(int size) {
            return new CardColorSet[size];
        }
    };

    @Expose
    @SerializedName("CardCount")
    private int cardCount;

    @Expose
    @SerializedName("HexColor")
    private String hexColor;

    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;

    protected CardColorSet(Parcel in) {
        cardCount = in.readInt();
        hexColor = in.readString();
        rgbColor = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardCount);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
    }
}
