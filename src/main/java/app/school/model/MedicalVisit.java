/*
 * Holds one recorded visit (date, doctor, reason and treatment, all strings from the JSON keys on
 * the fields) and passes it between Android components as a Parcelable.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a medical visit record.
 */
public class MedicalVisit implements Parcelable {
    
    @Expose
    @SerializedName("Treatment")
    private String treatment;
    
    /**
     * The visit date is kept as a plain string, and this class parses no dates.
     */
    @Expose
    @SerializedName("DateOfVisit")
    private String dateOfVisit;
    
    @Expose
    @SerializedName("Reason")
    private String reason;
    
    @Expose
    @SerializedName("DrName")
    private String doctorName;

    /**
     * Reads the four strings in writeToParcel's order: date of visit, doctor name, reason,
     * treatment. This differs from the field declaration order, which does not matter, but the two
     * parcel methods must agree.
     */
    protected MedicalVisit(Parcel in) {
        dateOfVisit = in.readString();
        doctorName = in.readString();
        reason = in.readString();
        treatment = in.readString();
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }
    
    public String getDoctorName() {
        return doctorName;
    }
    
    public String getReason() {
        return reason;
    }
    
    public String getTreatment() {
        return treatment;
    }

    public static final Creator<MedicalVisit> CREATOR = new Creator<MedicalVisit>() {
        @Override
        public MedicalVisit createFromParcel(Parcel in) {
            return new MedicalVisit(in);
        }

        @Override
        public MedicalVisit[] newArray(int size) {
            return new MedicalVisit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateOfVisit);
        dest.writeString(doctorName);
        dest.writeString(reason);
        dest.writeString(treatment);
    }
}
