/*
 * Pairs a class with a subject, each with a numeric id and a name, filled by Gson from ClassId,
 * ClassName, Subject and SubjectId and passed between Android components as a Parcelable. Only the
 * two names have getters; the two ids have none but still travel through the parcel.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSubject implements Parcelable {

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    /**
     * Reads int, string, string, int, matching writeToParcel; a changed order would shift values
     * into the wrong fields.
     */
    protected ClassSubject(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        subject = in.readString();
        subjectId = in.readInt();
    }

    public static final Creator<ClassSubject> CREATOR = new Creator<ClassSubject>() {
        @Override
        public ClassSubject createFromParcel(Parcel in) {
            return new ClassSubject(in);
        }

        @Override
        public ClassSubject[] newArray(int size) {
            return new ClassSubject[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getSubject() {
        return subject;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(subject);
        dest.writeInt(subjectId);
    }
}
