/*
 * Pairs a display label with a value string and can be passed between Android components as a
 * Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionItem implements Parcelable {
	private String label;
	private String value;
	private int id = -1;


	public OptionItem(String label, String value) {
		this.label = label;
		this.value = value;
	}

	/**
	 * This constructor is private, so only CREATOR rebuilds instances from a parcel. label is read
	 * before value, matching writeToParcel.
	 */
	private OptionItem(Parcel in) {
		label = in.readString();
		value = in.readString();
	}

	public static final Creator<OptionItem> CREATOR = new Creator<OptionItem>() {
		@Override
		public OptionItem createFromParcel(Parcel in) {
			return new OptionItem(in);
		}

		@Override
		public OptionItem[] newArray(int size) {
			return new OptionItem[size];
		}
	};


	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Either string may be null; writeString and readString carry null through unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeString(value);
	}

}
