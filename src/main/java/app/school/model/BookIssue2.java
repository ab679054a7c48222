/*
 * Holds one book-issue record from JSON, mapped through the Gson @SerializedName keys, and passes
 * it between Android components as a Parcelable. CREATOR rebuilds an instance by calling the
 * Parcel constructor, which reads the six fields in exactly the order writeToParcel writes them.
 * The two methods must therefore change together, field by field.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookIssue2 implements Parcelable {
    @Expose
    @SerializedName("BookCode")
    private String bookCode;
    @Expose @SerializedName("TeacherId") private int teacherId;
    @Expose @SerializedName("BookMasterId") private int bookMasterId;
    @Expose
    @SerializedName("DateOfIssue")
    private String dateOfIssue;
    @Expose
    @SerializedName("DateOfReturn")
    private String dateOfReturn;
    @Expose @SerializedName("Name") private String name;
    public static final Parcelable.Creator<BookIssue2> CREATOR = new Parcelable.Creator<BookIssue2>() {
        @Override
        public BookIssue2 createFromParcel(Parcel in) {
            return new BookIssue2(in);
        }

        @Override
        public BookIssue2[] newArray(int size) {
            return new BookIssue2[size];
        }
    };

    public String getBookCode() {
        return bookCode;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads bookMasterId before teacherId, which differs from the declaration order. writeToParcel
     * uses this same sequence, and changing only one side would silently swap the two ints.
     */
    protected BookIssue2(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        teacherId = in.readInt();
        dateOfIssue = in.readString();
        dateOfReturn = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // teacherId and bookMasterId have no getters here, but they still travel through the
        // parcel, so a rebuilt copy keeps them.
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeInt(teacherId);
        dest.writeString(dateOfIssue);
        dest.writeString(dateOfReturn);
        dest.writeString(name);
    }
}
