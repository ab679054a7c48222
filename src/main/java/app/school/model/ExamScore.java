/*
 * Holds one exam result (marks, maximum, percentage, grade, remarks and exam name) that can move
 * between Android components as a Parcelable. It has no Gson annotations, and its only constructor
 * reads from a Parcel through CREATOR.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamScore implements Parcelable {

    private int recordId;
    private int marksObtained;
    private int maxMarks;
    private double percentage;
    private String grade;
    private String remarks;
    private String examName;

    public final static Parcelable.Creator<ExamScore> CREATOR = new Creator<ExamScore>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ExamScore createFromParcel(Parcel in) {
            return new ExamScore(in);
        }

        public ExamScore[] newArray(int size) {
            return (new ExamScore[size]);
        }

    };

    /**
     * Reads three ints, a double, then three strings, in the exact order writeToParcel writes
     * them. The percentage is kept as sent and is not computed from marksObtained and maxMarks.
     */
    protected ExamScore(Parcel in) {
        this.recordId = in.readInt();
        this.marksObtained = in.readInt();
        this.maxMarks = in.readInt();
        this.percentage = in.readDouble();
        this.grade = in.readString();
        this.remarks = in.readString();
        this.examName = in.readString();
    }


    public int getRecordId() {
        return recordId;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getGrade() {
        return grade;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExamName() {
        return examName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recordId);
        dest.writeInt(this.marksObtained);
        dest.writeInt(this.maxMarks);
        dest.writeDouble(this.percentage);
        dest.writeString(this.grade);
        dest.writeString(this.remarks);
        dest.writeString(this.examName);
    }
}
