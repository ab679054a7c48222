/*
 * Carries one event or achievement entry: fields filled from JSON by Gson, a few flags set through
 * setters, and a list of Achievement objects, all passed between Android components as a
 * Parcelable. The parcel order differs from the declaration order, and the Parcel constructor
 * reads exactly the sequence writeToParcel writes, with booleans as single bytes and the
 * achievement list as a typed list. getFromDate and getMainImgPath return an empty string in place
 * of null, while the other getters return their fields unchanged.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventItem implements Parcelable {

    @Expose
    @SerializedName("Details")
    private String details;
    @Expose
    @SerializedName("EventId")
    private String eventId;
    @Expose
    @SerializedName("AchievementId")
    private String achievementId;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("HasSubEvents")
    private boolean hasSubEvents;
    @Expose
    @SerializedName("MainImgPath")
    private String mainImgPath;
    @Expose
    @SerializedName("PicCount")
    private int picCount;
    @Expose
    @SerializedName("SubEventId")
    private String subEventId;
    @Expose
    @SerializedName("IsVideo")
    private boolean isVideo;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink;
    /**
     * Parceled with writeTypedList and rebuilt with Achievement.CREATOR. A null list is written as
     * length -1 and reads back as null, not as an empty list.
     */
    @Expose
    @SerializedName("AchievementImages")
    private ArrayList<Achievement> achievementImages;


    /**
     * This field and the ones up to remarks carry no Gson annotations. Only category, enabled and
     * flagged have setters here; label, summary, notes, extraInfo and remarks have none.
     */
    private String category;
    private String label;
    private boolean enabled;
    private boolean flagged;
    private String summary;
    /**
     * Mapped from JSON and parceled, but has no getter.
     */
    @Expose
    @SerializedName("EventDate")
    private String eventDate;
    private String notes;
    private String extraInfo;
    private String remarks;

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setHasSubEvents(boolean hasSubEvents) {
        this.hasSubEvents = hasSubEvents;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMainImgPath(String mainImgPath) {
        this.mainImgPath = mainImgPath;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSubEventId(String subEventId) {
        this.subEventId = subEventId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setIsVideo(boolean video) {
        this.isVideo = video;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    /**
     * Leaves every field at null, false or 0 until the setters fill it.
     */
    public EventItem() {
    }


    /**
     * Reads 22 values in writeToParcel's sequence: 16 strings, 4 boolean bytes, the picCount int
     * and the achievement list. Adding a field in only one of the two methods shifts every later
     * read, for example a string slot read as a byte.
     */
    protected EventItem(Parcel in) {
        category = in.readString();
        label = in.readString();
        eventDate = in.readString();
        details = in.readString();
        extraInfo = in.readString();
        summary = in.readString();
        eventId = in.readString();
        achievementId = in.readString();
        fromDate = in.readString();
        // writeToParcel stores 1 or 0, and any nonzero byte reads as true.
        hasSubEvents = in.readByte() != 0;
        mainImgPath = in.readString();
        notes = in.readString();
        title = in.readString();
        toDate = in.readString();
        enabled = in.readByte() != 0;
        subEventId = in.readString();
        picCount = in.readInt();
        remarks = in.readString();
        isVideo = in.readByte() != 0;
        videoLink = in.readString();
        achievementImages = in.createTypedArrayList(Achievement.CREATOR);
        flagged = in.readByte() != 0;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel in) {
            return new EventItem(in);
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };

    public String getAchievementId() {
        return achievementId;
    }

    public ArrayList<Achievement> getAchievementImages() {
        return achievementImages;
    }

    public String getDetails() {
        return details;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns "" when fromDate is null, for example when the JSON has no FromDate key, so callers
     * can use the result without a null check. The field itself stays null and is parceled as
     * null.
     */
    public String getFromDate() {
        if (fromDate == null)
            return "";
        else
            return fromDate;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Follows the same null-to-empty rule as getFromDate, so a missing MainImgPath gives "" rather
     * than null.
     */
    public String getMainImgPath() {
        if (mainImgPath == null)
            return "";
        else
            return mainImgPath;

    }

    public String getLabel() {
        return label;
    }

    public int getPicCount() {
        return picCount;
    }

    public String getSubEventId() {
        return subEventId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike getFromDate, this getter may return null.
     */
    public String getToDate() {
        return toDate;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * flags is not consulted. The write order here defines the parcel layout that the Parcel
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(label);
        dest.writeString(eventDate);
        dest.writeString(details);
        dest.writeString(extraInfo);
        dest.writeString(summary);
        dest.writeString(eventId);
        dest.writeString(achievementId);
        dest.writeString(fromDate);
        dest.writeByte((byte) (hasSubEvents ? 1 : 0));
        dest.writeString(mainImgPath);
        dest.writeString(notes);
        dest.writeString(title);
        dest.writeString(toDate);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(subEventId);
        dest.writeInt(picCount);
        dest.writeString(remarks);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(videoLink);
        // Writes the list length and then each element, or -1 when the list is null.
        dest.writeTypedList(achievementImages);
        dest.writeByte((byte) (flagged ? 1 : 0));
    }

    public boolean hasSubEvents() {
        return hasSubEvents;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
