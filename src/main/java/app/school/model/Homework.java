/*
 * Holds one homework or class work item from JSON, including its attachments, and moves it across
 * a Parcel. Gson fills the @Expose fields, while index and fileNames have no JSON binding. The
 * Parcel order is the strings, then workId, fileNames, creationDate, the comment flag and the
 * typed images list. This differs from the field order in the class but matches between
 * writeToParcel and the constructor. index is not parceled, so a copy rebuilt from a Parcel always
 * starts at -1.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Homework implements Parcelable {
    /**
     * Defaults to -1 until setIndex is called.
     */
    private int index = -1;

    @Expose
    @SerializedName("WorkType")
    private String workType;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("WorkDate")
    private String workDate;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("Subject")
    private String subject;

    private ArrayList<String> fileNames;

    @Expose
    @SerializedName("WorkCreationDate")
    private String creationDate;

    @Expose
    @SerializedName("IsComment")
    private boolean comment;

    @Expose
    @SerializedName("Images")
    private ArrayList<Attachment> images;

    @Expose
    @SerializedName("WorkId")
    private int workId;

    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel in) {
            return new Homework(in);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public int getIndex() {
        return index;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getDescription() {
        return description;
    }

    public int getWorkId() {
        return workId;
    }

    public ArrayList<Attachment> getImages() {
        return images;
    }

    public String getWorkType() {
        return workType;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public boolean getComment() {
        return comment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Homework(Parcel in) {
        workType = in.readString();
        description = in.readString();
        workDate = in.readString();
        className = in.readString();
        teacherName = in.readString();
        subject = in.readString();
        workId = in.readInt();
        // readArrayList rebuilds the list that writeList wrote. A null list is written as a marker
        // and read back as null.
        fileNames = in.readArrayList(null);
        creationDate = in.readString();
        comment = in.readByte() != 0;
        // Each attachment is rebuilt through Attachment.CREATOR to match writeTypedList. A null
        // images list also comes back as null.
        images = in.createTypedArrayList(Attachment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workType);
        dest.writeString(description);
        dest.writeString(workDate);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(subject);
        // workId is written between subject and fileNames rather than where it is declared, and
        // the constructor reads it at that same point.
        dest.writeInt(workId);
        dest.writeList(fileNames);
        dest.writeString(creationDate);
        dest.writeByte((byte) (comment ? 1 : 0));
        dest.writeTypedList(images);
    }
}
