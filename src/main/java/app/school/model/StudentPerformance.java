/*
 * Carries one performance entry for a student from JSON, plus a local comment that no JSON key
 * fills. The protected Parcel constructor is the only constructor, and CREATOR uses it. It reads
 * the eight fields in the same order writeToParcel writes them. Apart from setComment, the fields
 * are read-only through getters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentPerformance implements Parcelable {
    @Expose
    @SerializedName("RowId")
    private int rowId;
    /**
     * studentPerformanceId and addedBy have no getters but are carried through the parcel.
     */
    @Expose @SerializedName("StudentPerformanceId") private int studentPerformanceId;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("PerformanceType")
    private String performanceType;
    @Expose
    @SerializedName("PerformanceDate")
    private String performanceDate;
    @Expose
    @SerializedName("AddedBy")
    private String addedBy;
    @Expose
    @SerializedName("ClassName")
    private String className;
    /**
     * Has no JSON key. It is set through setComment and written last to the parcel, so it survives
     * a round trip.
     */
    private String comment;

    protected StudentPerformance(Parcel in) {
        rowId = in.readInt();
        studentPerformanceId = in.readInt();
        remarks = in.readString();
        // performanceDate is read before performanceType here, unlike the declaration order.
        // writeToParcel follows this same sequence and must keep doing so.
        performanceDate = in.readString();
        addedBy = in.readString();
        className = in.readString();
        performanceType = in.readString();
        comment = in.readString();
    }

    public static final Parcelable.Creator<StudentPerformance> CREATOR = new Parcelable.Creator<StudentPerformance>() {
        @Override
        public StudentPerformance createFromParcel(Parcel in) {
            return new StudentPerformance(in);
        }

        @Override
        public StudentPerformance[] newArray(int size) {
            return new StudentPerformance[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getPerformanceDate() {
        return performanceDate;
    }

    public String getPerformanceType() {
        return performanceType;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRowId() {
        return rowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeInt(studentPerformanceId);
        dest.writeString(remarks);
        dest.writeString(performanceDate);
        dest.writeString(addedBy);
        dest.writeString(className);
        dest.writeString(performanceType);
        dest.writeString(comment);
    }
}
