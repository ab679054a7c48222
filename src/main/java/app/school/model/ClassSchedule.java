/*
 * Models one scheduled class entry parsed from JSON through the Gson keys, plus a local flagged
 * marker that no JSON key fills. CREATOR calls the Parcel constructor, which must read every field
 * in the same sequence writeToParcel writes it. That includes the four booleans, each stored as a
 * single byte. Getters expose most fields read-only. setFlagged is the only mutator, so flagged is
 * the only value callers can change after construction.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSchedule implements Parcelable {

    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("CreatedByUserId")
    private int createdByUserId;
    @Expose
    @SerializedName("Creator")
    private String creator;
    @Expose
    @SerializedName("DateFrom")
    private String dateFrom;
    @Expose
    @SerializedName("DateTill")
    private String dateTill;
    @Expose
    @SerializedName("IsCreatedByMe")
    private boolean createdByMe;
    /**
     * The key string must match the incoming JSON name exactly as written. Changing it leaves
     * multiple at its default of false after parsing.
     */
    @Expose
    @SerializedName("IsMutiple")
    private boolean multiple;
    @Expose
    @SerializedName("IsRadicalOwned")
    private boolean platformOwned;
    @Expose
    @SerializedName("Link")
    private String link;
    @Expose
    @SerializedName("ScheduleId")
    private int scheduleId;
    @Expose
    @SerializedName("ScheduleType")
    private int scheduleType;
    @Expose
    @SerializedName("ScheduleTypeDetail")
    private String scheduleTypeDetail;
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("Title")
    private String title;
    private boolean flagged;


    public static final Parcelable.Creator<ClassSchedule> CREATOR = new Parcelable.Creator<ClassSchedule>() {
        @Override
        public ClassSchedule createFromParcel(Parcel in) {
            return new ClassSchedule(in);
        }

        @Override
        public ClassSchedule[] newArray(int size) {
            return new ClassSchedule[size];
        }
    };

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCreator() {
        return creator;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateTill() {
        return dateTill;
    }

    public String getLink() {
        return link;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public String getScheduleTypeDetail() {
        return scheduleTypeDetail;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * CREATOR is the only shown caller of this constructor. The read sequence here is the contract
     * with writeToParcel, and a mismatch shifts or misreads every value after it.
     */
    protected ClassSchedule(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        createdByUserId = in.readInt();
        creator = in.readString();
        dateFrom = in.readString();
        dateTill = in.readString();
        // Each boolean comes back from one byte, with any non-zero value meaning true.
        // writeToParcel stores exactly 1 or 0.
        createdByMe = in.readByte() != 0;
        // platformOwned is read before multiple, unlike the declaration order. writeToParcel keeps
        // the same order, and swapping only one side would exchange the two flags.
        platformOwned = in.readByte() != 0;
        multiple = in.readByte() != 0;
        link = in.readString();
        scheduleId = in.readInt();
        scheduleType = in.readInt();
        scheduleTypeDetail = in.readString();
        subjectId = in.readInt();
        subjectName = in.readString();
        title = in.readString();
        flagged = in.readByte() != 0;
    }

    public boolean isCreatedByMe() {
        return createdByMe;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        // createdByUserId and platformOwned have no getters, yet they are written here so that a
        // copy rebuilt from the parcel still holds them.
        dest.writeInt(createdByUserId);
        dest.writeString(creator);
        dest.writeString(dateFrom);
        dest.writeString(dateTill);
        dest.writeByte((byte) (createdByMe ? 1 : 0));
        dest.writeByte((byte) (platformOwned ? 1 : 0));
        dest.writeByte((byte) (multiple ? 1 : 0));
        dest.writeString(link);
        dest.writeInt(scheduleId);
        dest.writeInt(scheduleType);
        dest.writeString(scheduleTypeDetail);
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        dest.writeString(title);
        dest.writeByte((byte) (flagged ? 1 : 0));
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
