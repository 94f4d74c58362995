/*
 * Parcelable holder of a photo's file path and its selected flag.
 */
package cn.aldevan.party.wtsoft.photopicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked or pickable photo: its file path and whether it is selected.
 */
public class Photo implements Parcelable {

    //照片路径
    private String sourcePath;
    //是否被选中
    private boolean selected;

    public Photo() {
        // A new photo has an empty path and is not selected.
        this.sourcePath = "";
        this.selected = false;
    }

    protected Photo(Parcel in) {
        sourcePath = in.readString();
        // Reads in the order writeToParcel writes: the path, then the flag as one byte.
        selected = in.readByte() != 0;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourcePath);
        // The boolean is written as a byte, 1 or 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Each read from a parcel makes a new object, and with Object's identity equality it is not
     * equal to the original.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
