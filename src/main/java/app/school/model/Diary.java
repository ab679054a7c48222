/*
 * Holds one diary entry: id, date, text and last-modified time as strings from Gson, plus a
 * category that only code sets through setCategory. The whole object, category included, travels
 * between Android components as a Parcelable, written and read in the order id, date, text,
 * last-modified, category. Text and last-modified time can be changed after loading through their
 * setters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Diary implements Parcelable {

    /**
     * The JSON keys are spelled DairyId, DairyDate and DairyText and differ from the field names,
     * so these SerializedName values must match the incoming JSON keys exactly as written.
     */
    @Expose
    @SerializedName("DairyId")
    private String diaryId;

    @Expose
    @SerializedName("DairyDate")
    private String diaryDate;

    @Expose
    @SerializedName("DairyText")
    private String diaryText;

    @Expose
    @SerializedName("LastModifiedDate")
    private String lastModifiedDate;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    private String category;

    protected Diary(Parcel in) {
        diaryId = in.readString();
        diaryDate = in.readString();
        diaryText = in.readString();
        lastModifiedDate = in.readString();
        category=in.readString();
    }

    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    public String getDiaryDate() {
        return diaryDate;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDiaryText() {
        return diaryText;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setDiaryText(String diaryText) {
        this.diaryText = diaryText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diaryId);
        dest.writeString(diaryDate);
        dest.writeString(diaryText);
        dest.writeString(lastModifiedDate);
        dest.writeString(category);
    }
}
