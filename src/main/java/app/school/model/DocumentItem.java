/*
 * Models an uploaded document as Gson reads it from JSON and as it travels between Android
 * components in a Parcel. writeToParcel and the parcel constructor move the six fields in one
 * fixed order: int, string, string, int, string, string. Reordering either side alone would shift
 * every later field. studentId and uploadedDate are carried through the parcel but have no getter.
 */
package app.school.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentItem implements Parcelable {

    public static final Creator<DocumentItem> CREATOR = new Creator<DocumentItem>() {
        @Override
        public DocumentItem createFromParcel(Parcel in) {
            return new DocumentItem(in);
        }

        @Override
        public DocumentItem[] newArray(int size) {
            return new DocumentItem[size];
        }
    };

    @SerializedName("DocumentId") @Expose private int documentId;
    @SerializedName("FileName") @Expose private String fileName;
    @SerializedName("Title") @Expose private String title;
    @SerializedName("StudentId") @Expose private int studentId;
    @SerializedName("Type") @Expose private String type;
    @SerializedName("UploadedDate") @Expose private String uploadedDate;

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; null strings come back as
     * null.
     */
    protected DocumentItem(Parcel in) {
        documentId = in.readInt();
        fileName = in.readString();
        title = in.readString();
        studentId = in.readInt();
        type = in.readString();
        uploadedDate = in.readString();
    }

    public int getDocumentId() { return documentId; }
    public String getFileName() { return fileName; }
    public String getTitle() { return title; }
    public String getType() { return type; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(documentId);
        dest.writeString(fileName);
        dest.writeString(title);
        dest.writeInt(studentId);
        dest.writeString(type);
        dest.writeString(uploadedDate);
    }
}
