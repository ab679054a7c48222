/*
 * Holds one assessment entry as Gson reads it from the JSON keys Title, IsGraded, MaxMarks and
 * SubTermId, and moves it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the four fields in one fixed order: subTermId, title, maxMarks, then graded
 * as a single byte.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Assessment implements Parcelable {

    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("IsGraded")
    private boolean graded;
    @Expose
    @SerializedName("MaxMarks")
    private String maxMarks;
    @Expose
    @SerializedName("SubTermId")
    private int subTermId;

    /**
     * Leaves maxMarks null and graded false until Gson or a Parcel sets them.
     */
    public Assessment(int subTermId, String title) {
        this.subTermId = subTermId;
        this.title = title;
    }

    /**
     * Must read in the order writeToParcel writes; any byte other than 0 restores graded as true.
     */
    protected Assessment(Parcel in) {
        subTermId = in.readInt();
        title = in.readString();
        maxMarks = in.readString();
        graded = in.readByte() != 0;
    }

    public static final Creator<Assessment> CREATOR = new Creator<Assessment>() {
        @Override
        public Assessment createFromParcel(Parcel in) {
            return new Assessment(in);
        }

        @Override
        public Assessment[] newArray(int size) {
            return new Assessment[size];
        }
    };

    public String getMaxMarks() {
        return maxMarks;
    }

    public int getSubTermId() {
        return subTermId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGraded() {
        return graded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(subTermId);
        parcel.writeString(title);
        parcel.writeString(maxMarks);
        parcel.writeByte((byte) (graded ? 1 : 0));
    }
}
