/*
 * Represents a fee receipt from JSON, extended with three fields that have no JSON key:
 * paymentReference, feeDescription and the selected flag. CREATOR calls the Parcel constructor,
 * which reads all seventeen fields in the sequence writeToParcel writes them, with booleans stored
 * as single bytes. getDueDate differs from the other getters because it reformats dueDate and
 * stores the result back in the field. What gets parceled therefore depends on whether getDueDate
 * was called first.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.DateUtils;

public class FeeReceipt3 implements Parcelable{
    @Expose
    @SerializedName("Amount")
    String amount;
    @Expose
    @SerializedName("AmountPaid")
    String amountPaid;
    @Expose
    @SerializedName("DueDate")
    String dueDate;
    @Expose
    @SerializedName("FeeReceiptId")
    String receiptId;
    @Expose
    @SerializedName("IsPaid")
    boolean paid;
    @Expose
    @SerializedName("PaymentAmount")
    String paymentAmount;
    @Expose
    @SerializedName("PaymentDate")
    String paymentDate;
    @Expose
    @SerializedName("PaymentMode")
    String paymentMode;
    @Expose @SerializedName("PaymentStatus") int paymentStatus;
    @Expose
    @SerializedName("Pic")
    String pic;
    @Expose
    @SerializedName("ReceiptNo")
    String receiptNo;
    @Expose
    @SerializedName("Remarks")
    String remarks;
    @Expose
    @SerializedName("Schedule")
    String schedule;
    @Expose
    @SerializedName("ReceiptUrl")
    String receiptUrl;
    /**
     * These carry no JSON annotation. In this class they get values only from a parcel, and they
     * are read through getReceiptDetail and getFeeDetail.
     */
    private String paymentReference;
    private String feeDescription;

    /**
     * Selection flag changed through setSelected and parceled as the last byte, so it survives a
     * round trip.
     */
    private boolean selected;


    public static final Parcelable.Creator<FeeReceipt3> CREATOR = new Parcelable.Creator<FeeReceipt3>() {
        @Override
        public FeeReceipt3 createFromParcel(Parcel in) {
            return new FeeReceipt3(in);
        }

        @Override
        public FeeReceipt3[] newArray(int size) {
            return new FeeReceipt3[size];
        }
    };

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    /**
     * Rewrites dueDate in place: quotes are stripped, the text is parsed with "yyyy-MM-dd" and
     * stored formatted as "MMM dd, yyyy". A later writeToParcel therefore sends the formatted
     * text.
     */
    public String getDueDate() {
        // A null dueDate skips the conversion and returns null. Any exception from parsing or
        // formatting is printed, and the field keeps its current text. Calls after the first feed
        // the already rewritten text back into the same yyyy-MM-dd parse step.
        try {
            if (dueDate != null)
                dueDate = DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("yyyy-MM-dd",
                        dueDate.replace("\"","")).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dueDate;
    }

    public String getReceiptId() {
        return receiptId;
    }

    protected FeeReceipt3(Parcel in) {
        // The read order starts with paymentAmount and dueDate, not the declaration order.
        // writeToParcel must keep the identical sequence, or later fields are misread.
        paymentAmount = in.readString();
        dueDate = in.readString();
        feeDescription = in.readString();
        receiptId = in.readString();
        paymentMode = in.readString();
        remarks = in.readString();
        paid = in.readByte() != 0;
        paymentDate = in.readString();
        paymentReference = in.readString();
        paymentStatus = in.readInt();
        amountPaid = in.readString();
        schedule = in.readString();
        receiptNo = in.readString();
        pic = in.readString();
        amount = in.readString();
        receiptUrl = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getPic() {
        return pic;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSchedule() {
        return schedule;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dueDate is written as currently stored. That is the reformatted text if getDueDate ran
        // before this call, and the raw text otherwise.
        dest.writeString(paymentAmount);
        dest.writeString(dueDate);
        dest.writeString(feeDescription);
        dest.writeString(receiptId);
        dest.writeString(paymentMode);
        dest.writeString(remarks);
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeString(paymentDate);
        dest.writeString(paymentReference);
        dest.writeInt(paymentStatus);
        dest.writeString(amountPaid);
        dest.writeString(schedule);
        dest.writeString(receiptNo);
        dest.writeString(pic);
        dest.writeString(amount);
        dest.writeString(receiptUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public boolean isPaid() {
        return paid;
    }

    public String getReceiptDetail() {
        return paymentReference;
    }

    public String getFeeDetail() {
        return feeDescription;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * setReceiptId and setPaymentDate let callers overwrite values that otherwise come only from
     * JSON or a parcel.
     */
    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }
}
