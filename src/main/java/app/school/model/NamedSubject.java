/*
 * Holds a subject name and a numeric id read from JSON and passes them between Android components
 * as a Parcelable, writing the string before the int.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NamedSubject implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Has no getter, yet it is written to and read from the parcel, so the id survives a round
     * trip even though the shown methods never return it.
     */
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    protected NamedSubject(Parcel in) {
        name = in.readString();
        subjectId = in.readInt();
    }

    public static final Creator<NamedSubject> CREATOR = new Creator<NamedSubject>() {
        @Override
        public NamedSubject createFromParcel(Parcel in) {
            return new NamedSubject(in);
        }

        @Override
        public NamedSubject[] newArray(int size) {
            return new NamedSubject[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(subjectId);
    }
}
