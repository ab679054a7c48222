/*
 * Holds one question's outcome: the question text, the correct option, the student's response and
 * whether it was correct. Gson parses it, and it moves between components as a Parcelable. The
 * Parcel constructor reads the seven fields in the order writeToParcel writes them, with the
 * correct flag packed into one byte.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionResult implements Parcelable {

    @SerializedName("QuestionId")
    @Expose
    private int questionId;
    @SerializedName("Question")
    @Expose
    private String question;
    @SerializedName("CorrectOption")
    @Expose
    private String correctOption;
    @SerializedName("CorrectOptionId")
    @Expose
    private int correctOptionId;
    @SerializedName("StudentResponseId")
    @Expose
    private int studentResponseId;
    /**
     * Taken as sent from the JSON IsCorrect key; nothing here compares correctOptionId with
     * studentResponseId.
     */
    @SerializedName("IsCorrect")
    @Expose
    private boolean correct;
    @SerializedName("StudentResponse")
    @Expose
    private String studentResponse;

    public final static Parcelable.Creator<QuestionResult> CREATOR = new Creator<QuestionResult>() {


        @SuppressWarnings({
                "unchecked"
        })
        public QuestionResult createFromParcel(Parcel in) {
            return new QuestionResult(in);
        }

        public QuestionResult[] newArray(int size) {
            return (new QuestionResult[size]);
        }

    };

    protected QuestionResult(Parcel in) {
        this.questionId = in.readInt();
        this.question = in.readString();
        this.correctOption = in.readString();
        this.correctOptionId = in.readInt();
        this.studentResponseId = in.readInt();
        // Written as 1 for true and 0 for false, and any nonzero byte reads back as true.
        this.correct = in.readByte() != 0;
        this.studentResponse = in.readString();
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public String getQuestion() {
        return question;
    }

    public String getStudentResponse() {
        return studentResponse;
    }

    public boolean isCorrect() {
        return correct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionId);
        dest.writeString(this.question);
        dest.writeString(this.correctOption);
        dest.writeInt(this.correctOptionId);
        dest.writeInt(this.studentResponseId);
        dest.writeByte((byte) (this.correct ? 1 : 0));
        dest.writeString(this.studentResponse);
    }
}
