/*
 * Holds one health check-up entry from JSON: the visit date, observer name, height, weight, anemia
 * and nail flags, hair and other findings, all tied to a health card id. The visit date, height,
 * weight and card id have getters. The remaining fields are still carried through the Parcel, so a
 * round trip keeps the full record.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthCheckup2 implements Parcelable{

    @Expose
    @SerializedName("HealthCardId")
    private int healthCardId;
    @Expose
    @SerializedName("Gen_Anemia")
    private boolean genAnemia;
    @Expose
    @SerializedName("Gen_Hair")
    private String genHair;
    @Expose
    @SerializedName("Gen_Height")
    private int genHeight;
    @Expose
    @SerializedName("Gen_Nails")
    private boolean genNails;
    @Expose
    @SerializedName("Gen_OtherFindings")
    private String genOtherFindings;
    @Expose
    @SerializedName("Gen_Weight")
    private int genWeight;
    @Expose
    @SerializedName("ObserverName")
    private String observerName;
    @Expose
    @SerializedName("DateOfVisit")
    private String dateOfVisit;

    protected HealthCheckup2(Parcel in) {
        dateOfVisit=in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true. So the 1
        // that writeToParcel writes becomes true, and 0 becomes false.
        genAnemia=in.readByte()!=0;
        genHair=in.readString();
        genHeight=in.readInt();
        genNails=in.readByte()!=0;
        genOtherFindings=in.readString();
        genWeight=in.readInt();
        healthCardId=in.readInt();
        observerName=in.readString();
    }

    public static final Creator<HealthCheckup2> CREATOR = new Creator<HealthCheckup2>() {
        @Override
        public HealthCheckup2 createFromParcel(Parcel source) {
            return new HealthCheckup2(source);
        }

        @Override
        public HealthCheckup2[] newArray(int size) {
            return new HealthCheckup2[size];
        }
    };

    public String getDateOfVisit()
    {
        return dateOfVisit;
    }
    public int getGenHeight()
    {
        return genHeight;
    }
    public int getGenWeight()
    {
        return genWeight;
    }
    public int getHealthCardId()
    {
        return healthCardId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence starts with dateOfVisit and ends with observerName, which is not the field
        // declaration order. A new field must be added at the same spot here and in the Parcel
        // constructor.
        dest.writeString(dateOfVisit);
        dest.writeByte((byte)(genAnemia?1:0));
        dest.writeString(genHair);
        dest.writeInt(genHeight);
        dest.writeByte((byte)(genNails?1:0));
        dest.writeString(genOtherFindings);
        dest.writeInt(genWeight);
        dest.writeInt(healthCardId);
        dest.writeString(observerName);
    }
}
