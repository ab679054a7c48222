/*
 * Carries one calendar event from JSON, with Gson filling each field from its @SerializedName key,
 * and copies it through a Parcel for handing between components. The Parcel constructor reads back
 * the nine fields in exactly the order writeToParcel writes them, so adding or moving a field
 * means changing both methods together. Dates stay as the raw strings from JSON and are not parsed
 * here.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarEvent implements Parcelable {
    @Expose
    @SerializedName("EventId")
    private int eventId;
    @Expose
    @SerializedName("Details")
    private String details;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink;
    @Expose
    @SerializedName("HasSubEvents")
    private boolean hasSubEvents;
    @Expose
    @SerializedName("IsVideo")
    private boolean video;
    @Expose
    @SerializedName("Position")
    private int position;

    public static final Creator<CalendarEvent> CREATOR = new Creator<CalendarEvent>() {
        @Override
        public CalendarEvent createFromParcel(Parcel in) {
            return new CalendarEvent(in);
        }

        @Override
        public CalendarEvent[] newArray(int size) {
            return new CalendarEvent[size];
        }
    };

    public String getDetails() {
        return details;
    }

    public String getFromDate() {
        return fromDate;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToDate() {
        return toDate;
    }

    protected CalendarEvent(Parcel in) {
        eventId = in.readInt();
        details = in.readString();
        title = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        videoLink = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        hasSubEvents = in.readByte() != 0;
        video = in.readByte() != 0;
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeString(details);
        dest.writeString(title);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(videoLink);
        // The two flags are written in the same order the constructor reads them: hasSubEvents,
        // then video.
        dest.writeByte((byte) (hasSubEvents ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeInt(position);
    }
}
