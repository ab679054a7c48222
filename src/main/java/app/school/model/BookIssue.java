/*
 * Describes a library book record, either filled from JSON through the Gson names or built locally
 * with the no-argument constructor and setters, and passes it between Android components as a
 * Parcelable. writeToParcel and the parcel constructor share one field sequence, with bookCode
 * first and copyNumber last, and both must keep it.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a book issue record.
 */
public class BookIssue implements Parcelable {
    
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    
    /**
     * The teacher marker arrives as a string, not a boolean, and getTeacherFlag returns it
     * unchanged; this class compares it against no value.
     */
    @Expose
    @SerializedName("IsTeacher")
    private String teacherFlag;

    /**
     * Carries no Gson annotations, so a Gson instance set to skip unexposed fields leaves it at 0.
     * It is filled through setCopyNumber and still crosses the parcel.
     */
    private int copyNumber;
    
    @Expose
    @SerializedName("IsIssue")
    private boolean issued;
    
    @Expose
    @SerializedName("Name")
    private String name;
    
    @Expose
    @SerializedName("ClassName")
    private String className;
    
    @Expose
    @SerializedName("BookCode")
    private String bookCode;
    
    @Expose
    @SerializedName("BookMasterId")
    private int bookMasterId;

    public BookIssue() {
    }

    /**
     * Mirrors writeToParcel. The issued flag comes back true for any non-zero byte, so the 1
     * written for true returns true and the 0 written for false returns false.
     */
    protected BookIssue(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        className = in.readString();
        issued = in.readByte() != 0;
        name = in.readString();
        studentName = in.readString();
        teacherName = in.readString();
        teacherFlag = in.readString();
        copyNumber = in.readInt();
    }

    public String getBookCode() {
        return bookCode;
    }
    
    public int getBookMasterId() {
        return bookMasterId;
    }
    
    public String getClassName() {
        return className;
    }
    
    public String getTeacherFlag() {
        return teacherFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getName() {
        return name;
    }

    public int getCopyNumber() {
        return copyNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isIssued() {
        return issued;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public void setBookMasterId(int bookMasterId) {
        this.bookMasterId = bookMasterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCopyNumber(int copyNumber) {
        this.copyNumber = copyNumber;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public static final Creator<BookIssue> CREATOR = new Creator<BookIssue>() {
        @Override
        public BookIssue createFromParcel(Parcel in) {
            return new BookIssue(in);
        }

        @Override
        public BookIssue[] newArray(int size) {
            return new BookIssue[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeString(className);
        // Encodes issued as 1 or 0 because the flag takes a single byte in the parcel, and the
        // constructor decodes it with a non-zero test.
        dest.writeByte((byte) (issued ? 1 : 0));
        dest.writeString(name);
        dest.writeString(studentName);
        dest.writeString(teacherName);
        dest.writeString(teacherFlag);
        dest.writeInt(copyNumber);
    }
}
