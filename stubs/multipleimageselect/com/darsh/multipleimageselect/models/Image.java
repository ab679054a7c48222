// Stand-in for MultipleImageSelect's Image (com.darsh.multipleimageselect), which no registry here
// serves. One picked image: the file path the app reads, and getUri(), which the app also calls,
// as the file's Uri. Parcelable, as it travels in the "images" result extra.
package com.darsh.multipleimageselect.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class Image implements Parcelable {

    public String path;

    public Image(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
