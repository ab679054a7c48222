/*
 * Holds one class together with the subjects listed under its HomeWorkNotSent key. Gson fills it
 * from JSON through the annotated names, and it passes between Android components as a Parcelable.
 * The parcel constructor and writeToParcel must handle the fields in the same order: name, then
 * id, then the typed list.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassHomework implements Parcelable {

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("HomeWorkNotSent")
    private ArrayList<NamedSubject> homeworkNotSent;

    /**
     * writeTypedList stores a null list as a -1 count, and createTypedArrayList reads that back as
     * null, so callers of getHomeworkNotSent must allow for null.
     */
    protected ClassHomework(Parcel in) {
        className = in.readString();
        classId = in.readInt();
        homeworkNotSent = in.createTypedArrayList(NamedSubject.CREATOR);
    }

    public static final Creator<ClassHomework> CREATOR = new Creator<ClassHomework>() {
        @Override
        public ClassHomework createFromParcel(Parcel in) {
            return new ClassHomework(in);
        }

        @Override
        public ClassHomework[] newArray(int size) {
            return new ClassHomework[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public ArrayList<NamedSubject> getHomeworkNotSent() {
        return homeworkNotSent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(classId);
        dest.writeTypedList(homeworkNotSent);
    }
}
