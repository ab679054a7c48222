/*
 * Holds one performance criterion, an int id and a title, either built by the public constructor
 * or filled from JSON. It is passed between components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerformanceCriterion implements Parcelable {

    @Expose
    @SerializedName("PerformanceCriteriaId")
    private int performanceCriteriaId;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Builds a criterion without JSON. The title may be null; it is then parceled and read back as
     * null.
     */
    public PerformanceCriterion(int performanceCriteriaId, String title) {
        this.performanceCriteriaId = performanceCriteriaId;
        this.title = title;
    }


    /**
     * Reads the int before the string, the order writeToParcel uses.
     */
    protected PerformanceCriterion(Parcel in) {
        performanceCriteriaId = in.readInt();
        title = in.readString();
    }

    public static final Creator<PerformanceCriterion> CREATOR = new Creator<PerformanceCriterion>() {
        @Override
        public PerformanceCriterion createFromParcel(Parcel in) {
            return new PerformanceCriterion(in);
        }

        @Override
        public PerformanceCriterion[] newArray(int size) {
            return new PerformanceCriterion[size];
        }
    };

    public int getPerformanceCriteriaId() {
        return performanceCriteriaId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. The id is written as a 4-byte int, followed by the title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(performanceCriteriaId);
        dest.writeString(title);
    }
}
