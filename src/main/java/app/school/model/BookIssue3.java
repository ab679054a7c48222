/*
 * Carries one book issue record, which Gson fills from JSON keys such as BookName and DateOfIssue,
 * and which moves between Android components as a Parcelable. A Parcel holds no field names, so
 * the Parcel constructor and writeToParcel must handle the ten fields in the same order and with
 * the same types.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookIssue3 implements Parcelable {

    /**
     * The Android framework uses this to rebuild single instances and arrays when a parcel is
     * unpacked.
     */
    public static final Creator<BookIssue3> CREATOR = new Creator<BookIssue3>() {
        @Override
        public BookIssue3 createFromParcel(Parcel in) {
            return new BookIssue3(in);
        }

        @Override
        public BookIssue3[] newArray(int size) {
            return new BookIssue3[size];
        }
    };

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("BookName")
    private String bookName;
    @Expose
    @SerializedName("DateOfIssue")
    private String dateOfIssue;
    @Expose
    @SerializedName("DateOfReturn")
    private String dateOfReturn;
    @Expose
    @SerializedName("BookCode")
    private String bookCode;
    @Expose
    @SerializedName("BookMasterId")
    private int bookMasterId;
    @Expose
    @SerializedName("BookIssueId")
    private int bookIssueId;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;


    /**
     * Reads in exactly the order writeToParcel writes: code, master id, two dates, student name,
     * name, book name, then the three ids. A new field must go at the same position in both
     * methods, or every later value is read from the wrong slot.
     */
    protected BookIssue3(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        dateOfIssue = in.readString();
        dateOfReturn = in.readString();
        studentName = in.readString();
        name = in.readString();
        bookName = in.readString();
        bookIssueId = in.readInt();
        studentId = in.readInt();
        teacherId = in.readInt();
    }

    public String getBookCode() {
        return bookCode;
    }

    public int getBookMasterId() {
        return bookMasterId;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeString(dateOfIssue);
        dest.writeString(dateOfReturn);
        dest.writeString(studentName);
        dest.writeString(name);
        dest.writeString(bookName);
        dest.writeInt(bookIssueId);
        dest.writeInt(studentId);
        dest.writeInt(teacherId);
    }
}
