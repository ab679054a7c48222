/*
 * Holds one syllabus topic with its subtopics, completion date, lecture count and coverage flags,
 * and passes it between Android components as a Parcelable. It is either filled by Gson from JSON
 * or created empty. Alongside the JSON fields it keeps local progress flags that can be set after
 * loading. Only part of its state travels in the parcel: priority, checked and expanded are left
 * out, so they come back at their initial values after a round trip.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusTopic implements Parcelable {

    /**
     * Leaves every field at its default except priority, which its initializer sets to -1.
     */
    public SyllabusTopic() {
    }

    @Expose
    @SerializedName("SyllabusId")
    private String syllabusId;

    @Expose
    @SerializedName("Topic")
    private String topic;

    @Expose
    @SerializedName("SubTopics")
    private String subTopics;

    @Expose
    @SerializedName("CompletionDate")
    private String completionDate;

    private int sortOrder;

    private boolean finished;

    private boolean taught;

    private boolean tested;

    @Expose
    @SerializedName("IsCovered")
    private boolean covered;

    /**
     * This field is not parcelled. The initializer also runs in the parcel constructor, so a topic
     * rebuilt from a parcel always has -1 here.
     */
    private int priority = -1;

    @Expose
    @SerializedName("LecturesHeld")
    private int lecturesHeld;

    @Expose
    @SerializedName("TopicCount")
    private int topicCount;

    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    /**
     * checked and expanded are not parcelled, so both come back false after a round trip.
     */
    private boolean checked;

    private boolean expanded;

    protected SyllabusTopic(Parcel in) {
        syllabusId = in.readString();
        topic = in.readString();
        subTopics = in.readString();
        completionDate = in.readString();
        sortOrder = in.readInt();
        // The four flags are read in the order covered, taught, tested, finished, which differs
        // from their declaration order. writeToParcel uses the same order, so a topic with only
        // covered set writes the bytes 1, 0, 0, 0 and reads back the same.
        covered = in.readByte() != 0;
        taught = in.readByte() != 0;
        tested = in.readByte() != 0;
        finished = in.readByte() != 0;
        lecturesHeld = in.readInt();
        topicCount = in.readInt();
        subjectName = in.readString();
    }

    public static final Creator<SyllabusTopic> CREATOR = new Creator<SyllabusTopic>() {
        @Override
        public SyllabusTopic createFromParcel(Parcel in) {
            return new SyllabusTopic(in);
        }

        @Override
        public SyllabusTopic[] newArray(int size) {
            return new SyllabusTopic[size];
        }
    };

    public String getCompletionDate() {
        return completionDate;
    }

    public int getLecturesHeld() {
        return lecturesHeld;
    }

    public String getTopic() {
        return topic;
    }

    public String getSubTopics() {
        return subTopics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isTaught() {
        return taught;
    }

    public boolean isTested() {
        return tested;
    }

    public boolean isCovered() {
        return covered;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTaught(boolean taught) {
        this.taught = taught;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public void setTested(boolean tested) {
        this.tested = tested;
    }

    public void setCovered(boolean covered) {
        this.covered = covered;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(syllabusId);
        dest.writeString(topic);
        dest.writeString(subTopics);
        dest.writeString(completionDate);
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (covered ? 1 : 0));
        dest.writeByte((byte) (taught ? 1 : 0));
        dest.writeByte((byte) (tested ? 1 : 0));
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeInt(lecturesHeld);
        dest.writeInt(topicCount);
        dest.writeString(subjectName);
    }
}
