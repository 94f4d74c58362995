/*
 * Parcelable model of a photo album: its id, name, photo list, photo count and how many of its
 * photos are selected. The selected flag has no setter and is recomputed from selectedCount by
 * each selection method, so those methods keep it true exactly when at least one photo is
 * selected. The setters clamp negative counts to zero, and the decrements stop at zero.
 */
package cn.aldevan.party.wtsoft.photopicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album implements Parcelable {

    public static final String ALL_ID = "SampleUser_An_Album_Containing_All_Photos_ID";
    //相册包含的照片数量
    private int count = 0;
    //相册ID
    private String id;
    //相册名字
    private String bucketName;
    //该相册下的照片信息
    private ArrayList<Photo> imageList;
    //是否被选中
    private boolean selected = false;
    //被选中照片的数量
    private int selectedCount = 0;

    public Album() {
        this.count = 0;
        this.id = "";
        this.bucketName = "";
        this.imageList = new ArrayList<>();
        this.selected = false;
        this.selectedCount = 0;
    }

    public Album(Parcel in) {
        readFormParcel(in);
    }

    /**
     * Copies the counts, id, name and selection state, but starts with a new empty photo list
     * instead of the source's photos.
     */
    public Album(Album album) {
        this.count = album.count;
        this.id = album.id;
        this.bucketName = album.bucketName;
        this.imageList = new ArrayList<>();
        this.selected = album.selected;
        this.selectedCount = album.selectedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return count;
    }

    /**
     * Negative values are stored as 0; e.g. setCount(-3) leaves count at 0.
     */
    public void setCount(int count) {
        if (count < 0) {
            count = 0;
        }
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public ArrayList<Photo> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Photo> imageList) {
        this.imageList = imageList;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * E.g. setSelectedCount(-1) stores 0 and clears selected; setSelectedCount(2) stores 2 and
     * sets it.
     */
    public void setSelectedCount(int selectedCount) {
        if (selectedCount < 0) {
            selectedCount = 0;
        }
        this.selectedCount = selectedCount;
        this.selected = (selectedCount > 0);
    }

    public void addCount() {
        count++;
    }

    public void subCount() {
        if (count > 0) {
            count--;
        }
    }

    public void addSelectedCount() {
        selectedCount++;
        selected = selectedCount > 0;
    }

    /**
     * Stops at 0, so extra calls on an empty selection leave it at 0 and unselected.
     */
    public void subSelectedCount() {
        if (selectedCount > 0) {
            selectedCount--;
        }
        selected = selectedCount > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(id);
        dest.writeString(bucketName);
        dest.writeList(imageList);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(selectedCount);
    }

    private void readFormParcel(Parcel in) {
        count = in.readInt();
        id = in.readString();
        bucketName = in.readString();
        // The Photo class loader lets the list's Photo items be rebuilt.
        imageList = in.readArrayList(Photo.class.getClassLoader());
        selected = in.readByte() != 0;
        selectedCount = in.readInt();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
