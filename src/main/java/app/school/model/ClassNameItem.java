/*
 * Wraps a single class name, taken from the JSON key ClassName or passed to the public
 * constructor, so it can be handed between Android components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassNameItem implements Parcelable {

    @Expose
    @SerializedName("ClassName")
    private String className;

    public ClassNameItem(String className) {
        this.className=className;
    }

    public String getClassName()
    {
        return className;
    }

    protected ClassNameItem(Parcel in) {
        className = in.readString();
    }

    public static final Creator<ClassNameItem> CREATOR = new Creator<ClassNameItem>() {
        @Override
        public ClassNameItem createFromParcel(Parcel in) {
            return new ClassNameItem(in);
        }

        @Override
        public ClassNameItem[] newArray(int size) {
            return new ClassNameItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is all the Parcel constructor reads back, so adding a field means
        // adding a matching read there at the same position.
        dest.writeString(className);
    }
}
