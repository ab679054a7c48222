/*
 * Pairs a contact number with a title taken from JSON and carries a local selectedIndex alongside
 * them. CREATOR builds the object with the default constructor and fills only the two strings, in
 * the same order writeToParcel writes them.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact implements Parcelable {
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * Starts at -1 and is never written to the parcel. An instance rebuilt by CREATOR therefore
     * reads -1, whatever value the sender had set through setSelectedIndex.
     */
    private int selectedIndex = -1;

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            // Fields are assigned directly on a default-constructed instance instead of through a
            // Parcel constructor. The order of the two readString calls must still match
            // writeToParcel.
            Contact contact = new Contact();
            contact.contactNo = in.readString();
            contact.title = in.readString();
            return contact;
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public String getContactNo() {
        return contactNo;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactNo);
        dest.writeString(title);
    }
}
