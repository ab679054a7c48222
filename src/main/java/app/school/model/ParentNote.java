/*
 * Holds a note a parent sent about a student, with the student's and parents' names, class, text,
 * image names, dates and a read flag. Gson fills it from JSON, and it passes between Android
 * components as a Parcelable. The sixteen fields are written and read in one fixed order that
 * follows their declaration. That order includes priority, which is parceled even though it has no
 * JSON name and no accessor. setRead is the only mutator, so the read flag is the one value
 * callers can change after the note is built.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentNote implements Parcelable {

    // --- Parcelable CREATOR ---
    public static final Creator<ParentNote> CREATOR = new Creator<ParentNote>() {
        @Override
        public ParentNote createFromParcel(Parcel in) {
            return new ParentNote(in);
        }

        @Override
        public ParentNote[] newArray(int size) {
            return new ParentNote[size];
        }
    };

    // --- Fields ---
    @Expose @SerializedName("AdmNo") private String admissionNo;
    @Expose @SerializedName("ClassName") private String className;
    @Expose @SerializedName("DateModified") private String dateModified;
    @Expose @SerializedName("Desc") private String description;
    @Expose @SerializedName("FatherName") private String fatherName;
    @Expose @SerializedName("ImgName") private String imageName;
    @Expose @SerializedName("IsRead") private boolean read;
    @Expose @SerializedName("MotherName") private String motherName;
    @Expose @SerializedName("ParentId") private String parentId;
    @Expose @SerializedName("ParentNoteId") private String parentNoteId;
    @Expose @SerializedName("StudentId") private String studentId;
    @Expose @SerializedName("StudentName") private String studentName;
    @Expose @SerializedName("Title") private String title;

    private int priority;

    @Expose @SerializedName("DateCreated") private String dateCreated;
    @Expose @SerializedName("Pic") private String picture;

    // --- Constructor for Parcel ---
    private ParentNote(Parcel in) {
        admissionNo = in.readString();
        className = in.readString();
        dateModified = in.readString();
        description = in.readString();
        fatherName = in.readString();
        imageName = in.readString();
        read = in.readByte() != 0;
        motherName = in.readString();
        parentId = in.readString();
        parentNoteId = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        title = in.readString();
        priority = in.readInt();
        dateCreated = in.readString();
        picture = in.readString();
    }

    public String getClassName() {
        return className;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {return 0; }

    public String getFatherName() {
        return fatherName;
    }

    public String getParentNoteId() {
        return parentNoteId;
    }

    public String getImageName() {
        return imageName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPicture() {
        return picture;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeString(className);
        dest.writeString(dateModified);
        dest.writeString(description);
        dest.writeString(fatherName);
        dest.writeString(imageName);
        // Stored as one byte, 1 or 0, matching the readByte() != 0 test in the parcel constructor.
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(motherName);
        dest.writeString(parentId);
        dest.writeString(parentNoteId);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(title);
        dest.writeInt(priority);
        dest.writeString(dateCreated);
        dest.writeString(picture);
    }

    /**
     * Changes only this instance; a copy already unparceled elsewhere keeps its old flag until it
     * is written and read again.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
