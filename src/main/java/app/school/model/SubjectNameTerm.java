/*
 * Holds a subject name and its term label from JSON, both as strings, and passes them between
 * Android components as a Parcelable, subject name first and term second.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectNameTerm implements Parcelable {

    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    @Expose
    @SerializedName("Term")
    private String term;

    /**
     * Both values are plain strings, so swapping these two reads without swapping the writes would
     * silently exchange subject and term.
     */
    protected SubjectNameTerm(Parcel in) {
        subjectName = in.readString();
        term = in.readString();
    }

    public static final Creator<SubjectNameTerm> CREATOR = new Creator<SubjectNameTerm>() {
        @Override
        public SubjectNameTerm createFromParcel(Parcel in) {
            return new SubjectNameTerm(in);
        }

        @Override
        public SubjectNameTerm[] newArray(int size) {
            return new SubjectNameTerm[size];
        }
    };

    public String getSubjectName() {
        return subjectName;
    }

    public String getTerm() {
        return term;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectName);
        dest.writeString(term);
    }
}
