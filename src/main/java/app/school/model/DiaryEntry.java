/*
 * Holds one diary line for a class, subject and teacher as read from JSON, plus a local note, and
 * moves it between Android components as a Parcelable. The parcel constructor reads exactly the
 * six values that writeToParcel writes, in the same order, with note last.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a diary entry.
 */
public class DiaryEntry implements Parcelable {
    
    /**
     * className and diaryId are public, so other code can change them directly, unlike the private
     * fields below, which expose only getters.
     */
    @Expose
    @SerializedName("Class")
    public String className;
    
    @Expose
    @SerializedName("DairyId")
    public int diaryId;
    
    @Expose
    @SerializedName("DairyText")
    private String diaryText;
    
    @Expose
    @SerializedName("Subject")
    private String subject;
    
    @Expose
    @SerializedName("Teacher")
    private String teacher;
    
    private String note;

    protected DiaryEntry(Parcel in) {
        className = in.readString();
        diaryId = in.readInt();
        diaryText = in.readString();
        subject = in.readString();
        teacher = in.readString();
        note = in.readString();
    }

    public String getClassName() {
        return className;
    }
    
    public String getDiaryText() {
        return diaryText;
    }
    
    public String getSubject() {
        return subject;
    }
    
    public String getTeacher() {
        return teacher;
    }

    public static final Creator<DiaryEntry> CREATOR = new Creator<DiaryEntry>() {
        @Override
        public DiaryEntry createFromParcel(Parcel in) {
            return new DiaryEntry(in);
        }

        @Override
        public DiaryEntry[] newArray(int size) {
            return new DiaryEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(diaryId);
        dest.writeString(diaryText);
        dest.writeString(subject);
        dest.writeString(teacher);
        dest.writeString(note);
    }
}
