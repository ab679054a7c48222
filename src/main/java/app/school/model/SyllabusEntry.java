/*
 * Holds one syllabus line, with class, subject, topic, sub-topic and teacher as strings plus a
 * numeric syllabus id, filled by Gson and passed between Android components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusEntry implements Parcelable {

    @Expose
    @SerializedName("Class")
    private String className;

    /**
     * Public and without a getter, so other code reads or changes it directly.
     */
    @Expose
    @SerializedName("SyllabusId")
    public int syllabusId;

    @Expose
    @SerializedName("SubTopic")
    private String subTopic;


    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("Topic")
    private String topic;

    @Expose
    @SerializedName("Teacher")
    private String teacher;

    /**
     * Reads the five strings first and the id last, following writeToParcel rather than
     * declaration order, where the id comes second.
     */
    protected SyllabusEntry(Parcel in) {
        className = in.readString();
        subTopic = in.readString();
        subject = in.readString();
        topic = in.readString();
        teacher = in.readString();
        syllabusId = in.readInt();

    }

    public static final Creator<SyllabusEntry> CREATOR = new Creator<SyllabusEntry>() {
        @Override
        public SyllabusEntry createFromParcel(Parcel in) {
            return new SyllabusEntry(in);
        }

        @Override
        public SyllabusEntry[] newArray(int size) {
            return new SyllabusEntry[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two orders must stay matched; since five of the values are strings, a swap between
        // them would go unnoticed at runtime and only show up as wrong text.
        dest.writeString(className);
        dest.writeString(subTopic);
        dest.writeString(subject);
        dest.writeString(topic);
        dest.writeString(teacher);
        dest.writeInt(syllabusId);


    }
}
