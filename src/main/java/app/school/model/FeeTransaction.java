/*
 * Holds one fee payment transaction and moves it between Android components as a Parcelable. The
 * protected Parcel constructor is the only constructor declared, and CREATOR calls it. It reads
 * the nine fields in the order writeToParcel writes them. The class offers getters and no setters.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransaction implements Parcelable {

    @Expose
    @SerializedName("Amount")
    double amount;
    @Expose
    @SerializedName("FeePaymenttransactionId")
    int transactionId;
    @Expose @SerializedName("ClassId") int classId;
    @Expose @SerializedName("FeeSchedule") String feeSchedule;
    @Expose
    @SerializedName("InitiatedAt")
    String initiatedAt;
    @Expose
    @SerializedName("IsSuccessfull")
    boolean successful;
    /**
     * verified has no getter, but it is parceled next to successful, each as one byte.
     */
    @Expose
    @SerializedName("IsVerified") boolean verified;
    @Expose @SerializedName("SettlementDate") String settlementDate;
    @Expose @SerializedName("Status") String status;


    protected FeeTransaction(Parcel in) {
        amount = in.readDouble();
        transactionId = in.readInt();
        feeSchedule = in.readString();
        initiatedAt = in.readString();
        successful = in.readByte() != 0;
        verified = in.readByte() != 0;
        settlementDate = in.readString();
        status = in.readString();
        // classId is read last although it is declared third. writeToParcel also writes it last,
        // and the two orders must stay aligned.
        classId = in.readInt();
    }

    public double getAmount() {
        return amount;
    }

    public int getClassId() {
        return classId;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getFeeSchedule() {
        return feeSchedule;
    }

    public String getInitiatedAt() {
        return initiatedAt;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // amount is written with writeDouble, so readDouble must stay at the matching first
        // position in the constructor.
        dest.writeDouble(amount);
        dest.writeInt(transactionId);
        dest.writeString(feeSchedule);
        dest.writeString(initiatedAt);
        dest.writeByte((byte) (successful ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(settlementDate);
        dest.writeString(status);
        dest.writeInt(classId);
    }

    public static final Parcelable.Creator<FeeTransaction> CREATOR = new Parcelable.Creator<FeeTransaction>() {
        @Override
        public FeeTransaction createFromParcel(Parcel in) {
            return new FeeTransaction(in);
        }

        @Override
        public FeeTransaction[] newArray(int size) {
            return new FeeTransaction[size];
        }
    };
}
