/*
 * Holds one health checkup record whose JSON keys carry section prefixes (Dental_, Ent_, Eye_,
 * Gen_, Respi_, Skin_). @SerializedName maps these keys onto boolean, String and int fields, and
 * the record travels between Android components as a Parcelable. There are no setters, so every
 * getter returns what construction or deserialization stored. The Parcel constructor and
 * writeToParcel must agree on the value sequence.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Checkup record of 29 values: 17 boolean flags, 10 strings and 2 ints. hasAnemia, hair, height,
 * hasNailIssues, generalOtherFindings and weight have no getters but still travel in the parcel.
 */
public class HealthCheckup implements Parcelable {

    @Expose
    @SerializedName("Dental_BrokenTeeth")
    private boolean hasBrokenTeeth;
    @Expose
    @SerializedName("Dental_Cavity")
    private boolean hasCavity;
    @Expose
    @SerializedName("Dental_Gingivities")
    private boolean hasGingivitis;
    @Expose
    @SerializedName("Dental_Malocclustion")
    private boolean hasMalocclusion;
    @Expose
    @SerializedName("Dental_MissingTeeth")
    private boolean hasMissingTeeth;
    @Expose
    @SerializedName("Dental_OtherFindings")
    private String dentalOtherFindings;
    @Expose
    @SerializedName("Dental_Plaque")
    private boolean hasPlaque;
    @Expose
    @SerializedName("Dental_RootStumps")
    private boolean hasRootStumps;
    @Expose
    @SerializedName("Ent_ExternalEar")
    private String entExternalEar;
    @Expose
    @SerializedName("Ent_InternalEar")
    private String entInternalEar;
    /**
     * The annotation must keep the key's exact spelling, Eye_Conjuctiva, for Gson to match it.
     */
    @Expose
    @SerializedName("Eye_Conjuctiva")
    private boolean hasConjunctiva;
    @Expose
    @SerializedName("Eye_Cornea")
    private boolean hasCorneaIssue;
    @Expose
    @SerializedName("Eye_LeftEyeVision")
    private String leftEyeVision;
    @Expose
    @SerializedName("Eye_RightEyeVision")
    private String rightEyeVision;
    @Expose
    @SerializedName("Eye_Squint")
    private boolean hasSquint;
    @Expose
    @SerializedName("Gen_Anemia")
    private boolean hasAnemia;
    @Expose
    @SerializedName("Gen_Hair")
    private String hair;
    /**
     * height and weight are ints, so a missing Gen_Height or Gen_Weight key leaves 0, which cannot
     * be told apart from a stored 0.
     */
    @Expose
    @SerializedName("Gen_Height")
    private int height;
    @Expose
    @SerializedName("Gen_Nails")
    private boolean hasNailIssues;
    @Expose
    @SerializedName("Gen_OtherFindings")
    private String generalOtherFindings;
    @Expose
    @SerializedName("Gen_Weight")
    private int weight;
    @Expose
    @SerializedName("Respi_Adenoids")
    private boolean hasAdenoids;
    @Expose
    @SerializedName("Respi_Blockages")
    private boolean hasBlockages;
    @Expose
    @SerializedName("Respi_LymphNodes")
    private boolean hasEnlargedLymphNodes;
    @Expose
    @SerializedName("Respi_Other")
    private String respiratoryOther;
    @Expose
    @SerializedName("Respi_Tonsils")
    private boolean hasEnlargedTonsils;
    @Expose
    @SerializedName("Respi_Wheezing")
    private boolean hasWheezing;
    @Expose
    @SerializedName("Skin_Epidermis")
    private String skinEpidermis;
    @Expose
    @SerializedName("Skin_OtherSkin")
    private String skinOtherFindings;


    /**
     * Reads the 29 values in declaration order, the same order writeToParcel uses. Reordering the
     * field declarations changes nothing. Moving a line in only one of the two methods misaligns
     * every value after it, for example a string slot read as a flag byte.
     */
    protected HealthCheckup(Parcel in) {
        // Each flag takes one byte. writeToParcel stores 1 or 0, and any nonzero byte reads back
        // as true.
        hasBrokenTeeth = in.readByte() != 0;
        hasCavity = in.readByte() != 0;
        hasGingivitis = in.readByte() != 0;
        hasMalocclusion = in.readByte() != 0;
        hasMissingTeeth = in.readByte() != 0;
        // readString returns null when null was written, so an absent finding survives the round
        // trip as null rather than as an empty string.
        dentalOtherFindings = in.readString();
        hasPlaque = in.readByte() != 0;
        hasRootStumps = in.readByte() != 0;
        entExternalEar = in.readString();
        entInternalEar = in.readString();
        hasConjunctiva = in.readByte() != 0;
        hasCorneaIssue = in.readByte() != 0;
        leftEyeVision = in.readString();
        rightEyeVision = in.readString();
        hasSquint = in.readByte() != 0;
        hasAnemia = in.readByte() != 0;
        hair = in.readString();
        // Read with readInt to match writeInt. height and weight are the only int slots, at
        // positions 18 and 21 of the 29.
        height = in.readInt();
        hasNailIssues = in.readByte() != 0;
        generalOtherFindings = in.readString();
        weight = in.readInt();
        hasAdenoids = in.readByte() != 0;
        hasBlockages = in.readByte() != 0;
        hasEnlargedLymphNodes = in.readByte() != 0;
        respiratoryOther = in.readString();
        hasEnlargedTonsils = in.readByte() != 0;
        hasWheezing = in.readByte() != 0;
        skinEpidermis = in.readString();
        skinOtherFindings = in.readString();
    }

    /**
     * Getters only return the stored field. A flag that was absent from the JSON reads false here,
     * so false does not tell a negative finding from a missing one.
     */
    public boolean hasPlaque() {
        return hasPlaque;
    }

    public boolean hasRootStumps() {
        return hasRootStumps;
    }

    public boolean hasSquint() {
        return hasSquint;
    }

    public boolean hasEnlargedTonsils() {
        return hasEnlargedTonsils;
    }

    public boolean hasWheezing() {
        return hasWheezing;
    }

    /**
     * May return null when Dental_OtherFindings was absent or null in the JSON. The string getters
     * apply no empty-string default.
     */
    public String getDentalOtherFindings() {
        return dentalOtherFindings;
    }

    public String getSkinEpidermis() {
        return skinEpidermis;
    }

    public String getEntExternalEar() {
        return entExternalEar;
    }

    public String getEntInternalEar() {
        return entInternalEar;
    }

    public String getLeftEyeVision() {
        return leftEyeVision;
    }

    public String getSkinOtherFindings() {
        return skinOtherFindings;
    }

    public String getRightEyeVision() {
        return rightEyeVision;
    }

    public String getRespiratoryOther() {
        return respiratoryOther;
    }

    public boolean hasAdenoids() {
        return hasAdenoids;
    }

    public boolean hasBlockages() {
        return hasBlockages;
    }

    public boolean hasBrokenTeeth() {
        return hasBrokenTeeth;
    }

    public boolean hasCavity() {
        return hasCavity;
    }

    public boolean hasConjunctiva() {
        return hasConjunctiva;
    }

    public boolean hasCorneaIssue() {
        return hasCorneaIssue;
    }

    public boolean hasGingivitis() {
        return hasGingivitis;
    }

    public boolean hasEnlargedLymphNodes() {
        return hasEnlargedLymphNodes;
    }

    public boolean hasMalocclusion() {
        return hasMalocclusion;
    }

    public boolean hasMissingTeeth() {
        return hasMissingTeeth;
    }

    /**
     * Returning 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. This sequence fixes the parcel layout, so a value appended
     * at the end must also be read last in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The five dental flags lead, so the first five bytes of the parcel are hasBrokenTeeth
        // through hasMissingTeeth, before the first string.
        parcel.writeByte((byte) (hasBrokenTeeth ? 1 : 0));
        parcel.writeByte((byte) (hasCavity ? 1 : 0));
        parcel.writeByte((byte) (hasGingivitis ? 1 : 0));
        parcel.writeByte((byte) (hasMalocclusion ? 1 : 0));
        parcel.writeByte((byte) (hasMissingTeeth ? 1 : 0));
        parcel.writeString(dentalOtherFindings);
        parcel.writeByte((byte) (hasPlaque ? 1 : 0));
        parcel.writeByte((byte) (hasRootStumps ? 1 : 0));
        parcel.writeString(entExternalEar);
        parcel.writeString(entInternalEar);
        parcel.writeByte((byte) (hasConjunctiva ? 1 : 0));
        parcel.writeByte((byte) (hasCorneaIssue ? 1 : 0));
        parcel.writeString(leftEyeVision);
        parcel.writeString(rightEyeVision);
        parcel.writeByte((byte) (hasSquint ? 1 : 0));
        parcel.writeByte((byte) (hasAnemia ? 1 : 0));
        parcel.writeString(hair);
        parcel.writeInt(height);
        parcel.writeByte((byte) (hasNailIssues ? 1 : 0));
        parcel.writeString(generalOtherFindings);
        parcel.writeInt(weight);
        parcel.writeByte((byte) (hasAdenoids ? 1 : 0));
        parcel.writeByte((byte) (hasBlockages ? 1 : 0));
        parcel.writeByte((byte) (hasEnlargedLymphNodes ? 1 : 0));
        parcel.writeString(respiratoryOther);
        parcel.writeByte((byte) (hasEnlargedTonsils ? 1 : 0));
        parcel.writeByte((byte) (hasWheezing ? 1 : 0));
        parcel.writeString(skinEpidermis);
        parcel.writeString(skinOtherFindings);
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances, so
     * it must keep that name and type.
     */
    public static final Creator<HealthCheckup> CREATOR = new Creator<HealthCheckup>() {
        @Override
        public HealthCheckup createFromParcel(Parcel in) {
            return new HealthCheckup(in);
        }

        @Override
        public HealthCheckup[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a parcel holds an array
            // of these records.
            return new HealthCheckup[size];
        }
    };
}
