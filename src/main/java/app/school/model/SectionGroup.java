/*
 * Groups a section name with its list of TermSubject items from the JSON keys "Section" and
 * "SubjectTerms", plus an expanded flag that is not in the JSON. All three parts go through the
 * parcel, so the expanded state survives being passed between components.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SectionGroup implements Parcelable {

	@Expose
	@SerializedName("Section")
	private String section;

	@Expose
	@SerializedName("SubjectTerms")
	private ArrayList<TermSubject> subjectTerms;

	private boolean expanded;

	protected SectionGroup(Parcel in) {
		section = in.readString();
		// Uses TermSubject.CREATOR to rebuild each element. writeTypedList on the write side
		// stores the list length first, and a null list comes back as null.
		subjectTerms = in.createTypedArrayList(TermSubject.CREATOR);
		expanded = in.readByte() != 0;
	}

	public static final Creator<SectionGroup> CREATOR = new Creator<SectionGroup>() {
		@Override
		public SectionGroup createFromParcel(Parcel in) {
			return new SectionGroup(in);
		}

		@Override
		public SectionGroup[] newArray(int size) {
			return new SectionGroup[size];
		}
	};

	public String getSection() {
		return section;
	}

	public ArrayList<TermSubject> getSubjectTerms() {
		return subjectTerms;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(section);
		dest.writeTypedList(subjectTerms);
		dest.writeByte((byte) (expanded ? 1 : 0));
	}
}
