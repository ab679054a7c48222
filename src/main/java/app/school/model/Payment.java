/*
 * Records one payment as a long amount and a date string, filled by Gson and passed between
 * Android components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {

    @Expose
    @SerializedName("Amount")
    private long amount;

    public long getAmount() {
        return amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    /**
     * Kept as text; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;

    /**
     * Reads the amount with readLong before the date, the same order and widths writeToParcel
     * uses; a width mismatch would corrupt the date read after it.
     */
    protected Payment(Parcel in) {
        amount = in.readLong();
        paymentDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(paymentDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
