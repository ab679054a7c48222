/*
 * Holds one subject id and name from JSON, plus a description that has no JSON annotation. All
 * three are carried between Android components as a Parcelable in declaration order.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject implements Parcelable {

    /**
     * Fields are package-private, so other classes in app.school.model can read or change them
     * without going through the getters.
     */
    @Expose
    @SerializedName("SubjectId")
    String subjectId;
    @Expose
    @SerializedName("SubjectName")
    String subjectName;

    String description;

    /**
     * Reads subjectId, subjectName and description, matching writeToParcel. All three are strings,
     * so a swapped line would not fail but would exchange the values.
     */
    protected Subject(Parcel in) {
        subjectId = in.readString();
        subjectName = in.readString();
        description = in.readString();
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(description);
    }
}
