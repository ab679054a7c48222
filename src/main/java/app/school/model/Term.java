/*
 * Represents a term with its nested list of Assessment sub-terms, parsed from JSON and passed on
 * as a Parcelable. writeToParcel writes the scalar fields first, then the list through
 * writeTypedList. The Parcel constructor reads them back in the same order and rebuilds the list
 * with Assessment.CREATOR. Getters cover only the id, the title and the sub-terms.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Term implements Parcelable {
    @Expose
    @SerializedName("TermId")
    private int termId;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("MaxMarks")
    private String maxMarks;
    @Expose
    @SerializedName("IsGraded")
    private boolean graded;
    @Expose
    @SerializedName("IsFinalize")
    private String finalizeStatus;
    @Expose
    @SerializedName("ListSubTerms")
    private ArrayList<Assessment> subTerms;


    /**
     * Sets only the id and title. Every other field keeps its default, so subTerms is null until
     * it is filled by parsing or by a parcel.
     */
    public Term(int termId, String title) {
        this.termId = termId;
        this.title = title;
    }

    public static final Parcelable.Creator<Term> CREATOR = new Parcelable.Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel in) {
            return new Term(in);
        }

        @Override
        public Term[] newArray(int size) {
            return new Term[size];
        }
    };

    public int getTermId() {
        return termId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Assessment> getSubTerms() {
        return subTerms;
    }

    protected Term(Parcel in) {
        termId = in.readInt();
        title = in.readString();
        // finalizeStatus is read right after the title, not in declaration order. writeToParcel
        // writes it at the same position, ahead of dueDate and maxMarks.
        finalizeStatus = in.readString();
        dueDate = in.readString();
        maxMarks = in.readString();
        graded = in.readByte() != 0;
        // Must stay the last read, because writeTypedList is the last write. A null list written
        // by the sender comes back as null here, so a Term built with the two-argument constructor
        // still has null subTerms after a round trip.
        subTerms = in.createTypedArrayList(Assessment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(termId);
        dest.writeString(title);
        dest.writeString(finalizeStatus);
        dest.writeString(dueDate);
        dest.writeString(maxMarks);
        dest.writeByte((byte) (graded ? 1 : 0));
        dest.writeTypedList(subTerms);
    }
}
