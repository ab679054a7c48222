/*
 * Describes one issued item row (item, quantity, amount, issue date and the student it went to),
 * read from JSON through the Gson names or created in code with just an id and a name. It crosses
 * Android components as a Parcelable. writeToParcel begins with the double amount and then writes
 * strings and ints in a fixed mix, and the parcel constructor must read the same types in the same
 * places.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an item that has been issued.
 */
public class IssuedItem implements Parcelable {
    /**
     * itemId and id come from separate JSON keys (ItemId and Id) and are kept and parceled
     * separately. getItemId and getId never fall back on each other.
     */
    @Expose
    @SerializedName("ItemId")
    private int itemId;

    @Expose
    @SerializedName("Consumable")
    private String consumable;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("FileName")
    private String fileName;

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("Admno")
    private String admissionNo;

    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("Quantity")
    private int quantity;

    @Expose
    @SerializedName("ItemName")
    private String itemName;

    @Expose
    @SerializedName("Amount")
    private double amount;

    @Expose
    @SerializedName("IssuedDate")
    private String issuedDate;

    /**
     * Fills only itemId and itemName. For an object built here, the other strings stay null,
     * quantity and id stay 0, and amount stays 0.0.
     */
    public IssuedItem(int itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    /**
     * Reads the double first, to match writeToParcel. Swapping readDouble with readString or
     * readInt here would misalign every later value.
     */
    protected IssuedItem(Parcel in) {
        amount = in.readDouble();
        consumable = in.readString();
        issuedDate = in.readString();
        itemName = in.readString();
        quantity = in.readInt();
        itemId = in.readInt();
        id = in.readInt();
        admissionNo = in.readString();
        className = in.readString();
        studentName = in.readString();
        fileName = in.readString();
        remarks = in.readString();
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public double getAmount() {
        return amount;
    }

    public String getClassName() {
        return className;
    }

    public String getConsumable() {
        return consumable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStudentName() {
        return studentName;
    }

    public static final Creator<IssuedItem> CREATOR = new Creator<IssuedItem>() {
        @Override
        public IssuedItem createFromParcel(Parcel in) {
            return new IssuedItem(in);
        }

        @Override
        public IssuedItem[] newArray(int size) {
            return new IssuedItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(amount);
        parcel.writeString(consumable);
        parcel.writeString(issuedDate);
        parcel.writeString(itemName);
        parcel.writeInt(quantity);
        parcel.writeInt(itemId);
        parcel.writeInt(id);
        parcel.writeString(admissionNo);
        parcel.writeString(className);
        parcel.writeString(studentName);
        parcel.writeString(fileName);
        parcel.writeString(remarks);
    }
}
