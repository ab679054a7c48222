/*
 * Models one homework or work item from JSON: texts and dates, approval status, ids, links, an
 * attachment list, and flags for comment, seen, solution and submission. It also keeps state
 * without @Expose (pendingSync, marked, locked and a list position), which a Gson instance
 * honouring only @Expose fields does not set from JSON. All of this state is carried across Parcel
 * round trips. The Parcel constructor and writeToParcel must walk the same sequence of 29 values,
 * and the attachment list is nested using Attachment's own CREATOR.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Homework2 implements Parcelable{

    @Expose
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("Desc")
    private String desc;
    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("Grade")
    private String grade;
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("SubmitDate")
    private String submitDate;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("WorkCreationDate")
    private String workCreationDate;
    @Expose
    @SerializedName("WorkDate")
    private String workDate;
    @Expose
    @SerializedName("WorkId")
    private int workId;
    @Expose
    @SerializedName("LinkTitle")
    private String linkTitle;
    @Expose
    @SerializedName("StudyLink")
    private String studyLink;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink;
    @Expose
    @SerializedName("RowId")
    private int rowId;
    @Expose
    @SerializedName("IsComment")
    private boolean comment;
    @Expose
    @SerializedName("IsSeen")
    private boolean seen;
    @Expose
    @SerializedName("IsSolution")
    private boolean solution;
    @Expose
    @SerializedName("IsWorkSubmitted")
    private boolean workSubmitted;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("WorkImages")
    private ArrayList<Attachment> workImages;
    /**
     * workType has package access, unlike its neighbours, so classes in this package can reach it
     * directly.
     */
    @Expose
    @SerializedName("WorkType")
    String workType;
    @Expose
    @SerializedName("WorkFromDateTime")
    private String workFromDateTime;
    @Expose
    @SerializedName("WorkTillDateTime")
    private String workTillDateTime;

    /**
     * pendingSync, marked and locked have no JSON key. Each is changed through its setter, and
     * each crosses a Parcel as a single byte.
     */
    private boolean pendingSync;
    private boolean marked;
    private boolean locked;
    /**
     * Written and read as an int in the parcel, so the value last given to setPosition survives a
     * round trip.
     */
    private int position=-1;


    // Reads the fields in the same order as writeToParcel writes them.
    public Homework2(Parcel in) {
        workType=in.readString();
        desc=in.readString();
        workDate=in.readString();
        className=in.readString();
        teacherName=in.readString();
        subject=in.readString();
        approvalStatus=in.readInt();
        workId=in.readInt();
        rowId=in.readInt();
        workCreationDate=in.readString();
        // The seven booleans come back in a fixed order, comment through locked. Each is read as a
        // byte, where any non-zero value means true.
        comment=in.readByte()!=0;
        seen=in.readByte()!=0;
        solution=in.readByte()!=0;
        workSubmitted=in.readByte()!=0;
        pendingSync=in.readByte()!=0;
        marked=in.readByte()!=0;
        locked=in.readByte()!=0;
        title=in.readString();
        submitDate=in.readString();
        grade=in.readString();
        filePath=in.readString();
        // Rebuilds the attachment list using Attachment.CREATOR. If writeTypedList was given null,
        // this returns null rather than an empty list, so callers of getWorkImages must allow for
        // null.
        workImages=in.createTypedArrayList(Attachment.CREATOR);
        fromDate=in.readString();
        workFromDateTime=in.readString();
        workTillDateTime=in.readString();
        position=in.readInt();
        linkTitle=in.readString();
        studyLink=in.readString();
        videoLink=in.readString();
    }

    public static final Creator<Homework2> CREATOR = new Creator<Homework2>() {
        @Override
        public Homework2 createFromParcel(Parcel source) {
            return new Homework2(source);
        }

        @Override
        public Homework2[] newArray(int size) {
            return new Homework2[size];
        }
    };

    public int getApprovalStatus()
    {
        return approvalStatus;
    }
    public String getWorkTillDateTime()
    {
        return workTillDateTime;
    }
    public String getWorkType()
    {
        return workType;
    }
    /**
     * Returns the list object the item itself holds. Changes a caller makes to it show up in this
     * item and in what writeToParcel sends next.
     */
    public ArrayList<Attachment> getWorkImages()
    {
        return workImages;
    }
    public boolean isPendingSync()
    {
        return pendingSync;
    }
    public boolean isComment()
    {
        return comment;
    }
    public boolean isMarked()
    {
        return marked;
    }
    public boolean isSeen()
    {
        return seen;
    }
    public boolean isSolution()
    {
        return solution;
    }
    public boolean isWorkSubmitted()
    {
        return workSubmitted;
    }
    public void setPendingSync(boolean pendingSync)
    {
        this.pendingSync=pendingSync;
    }
    public void setLocked(boolean locked)
    {
        this.locked=locked;
    }
    public void setMarked(boolean marked)
    {
        this.marked=marked;
    }
    public void setPosition(int position)
    {
        this.position=position;
    }
    public void setSeen(boolean seen)
    {
        this.seen=seen;
    }
    public String getClassName()
    {
        return className;
    }
    public String getFilePath()
    {
        return filePath;
    }

    public String getGrade()
    {
        return grade;
    }
    public int getPosition()
    {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRowId()
    {
        return rowId;
    }
    public String getStudyLink()
    {
        return studyLink;
    }
    public String getSubject()
    {
        return subject;
    }

    public String getSubmitDate()
    {
        return submitDate;
    }
    public String getTeacherName()
    {
        return teacherName;
    }
    public String getTitle()
    {
        return title;
    }
    public String getVideoLink()
    {
        return videoLink;
    }

    public String getWorkCreationDate()
    {
        return workCreationDate;
    }
    public String getWorkDate()
    {
        return workDate;
    }
    public String getDesc()
    {
        return desc;
    }

    /**
     * Any new field must be written here at the same position as its read in the Parcel
     * constructor. A missing or shifted entry makes every later read take the wrong value, for
     * example an int read from where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workType);
        dest.writeString(desc);
        dest.writeString(workDate);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(subject);
        dest.writeInt(approvalStatus);
        dest.writeInt(workId);
        dest.writeInt(rowId);
        dest.writeString(workCreationDate);
        dest.writeByte((byte)(comment?1:0));
        dest.writeByte((byte)(seen?1:0));
        dest.writeByte((byte)(solution?1:0));
        dest.writeByte((byte)(workSubmitted?1:0));
        dest.writeByte((byte)(pendingSync?1:0));
        dest.writeByte((byte)(marked?1:0));
        dest.writeByte((byte)(locked?1:0));
        dest.writeString(title);
        dest.writeString(submitDate);
        dest.writeString(grade);
        dest.writeString(filePath);
        // Writes the list size first, then flattens each Attachment with its own writeToParcel.
        // The constructor's createTypedArrayList reads this back in the same form.
        dest.writeTypedList(workImages);
        dest.writeString(fromDate);
        dest.writeString(workFromDateTime);
        dest.writeString(workTillDateTime);
        // position is carried so that a restored item keeps the list slot set by setPosition.
        dest.writeInt(position);
        dest.writeString(linkTitle);
        dest.writeString(studyLink);
        dest.writeString(videoLink);
    }

    public String getFromDate()
    {
        return fromDate;
    }
    public String getWorkFromDateTime()
    {
        return workFromDateTime;
    }
    public int getWorkId()
    {
        return workId;
    }
}
