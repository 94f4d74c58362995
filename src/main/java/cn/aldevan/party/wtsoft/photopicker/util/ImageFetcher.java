package cn.aldevan.party.wtsoft.photopicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.aldevan.party.wtsoft.photopicker.activity.PhotosActivity;
import cn.aldevan.party.wtsoft.photopicker.model.Album;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photos of the device (MediaStore) grouped into albums, and the current selection, for one
 * run of the picker: AlbumsActivity calls init in onCreate and destroy in onDestroy.
 * Album 0 holds all photos (id Album.ALL_ID); each photo object is shared by album 0 and its own
 * album, so its selected flag is the same in both.
 */
public class ImageFetcher {

    private static ImageFetcher instance;

    private final int availableSize;
    private final List<Album> albumList = new ArrayList<>();
    private final Album allAlbum = new Album();
    private final Map<Photo, Album> photoAlbums = new HashMap<>();
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private Album showingAlbum;

    private ImageFetcher(Context context, int availableSize) {
        this.availableSize = availableSize;
        allAlbum.setId(Album.ALL_ID);
        allAlbum.setBucketName(ImageGlobal.TEXT_FETCHER.allPhotoText());
        showingAlbum = allAlbum;
        load(context);
    }

    /**
     * Reads the photos; availableSize is how many may be selected.
     */
    public static void init(Context context, int availableSize) {
        instance = new ImageFetcher(context.getApplicationContext(), availableSize);
    }

    public static ImageFetcher get() {
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    private void load(Context context) {
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Map<String, Album> buckets = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    String bucketId = cursor.getString(1);
                    String bucketName = cursor.getString(2);
                    if (bucketId == null) {
                        bucketId = "";
                    }
                    Album album = buckets.get(bucketId);
                    if (album == null) {
                        album = new Album();
                        album.setId(bucketId);
                        album.setBucketName(bucketName == null ? "" : bucketName);
                        buckets.put(bucketId, album);
                    }
                    Photo photo = new Photo();
                    photo.setSourcePath(path);
                    album.getImageList().add(photo);
                    album.addCount();
                    allAlbum.getImageList().add(photo);
                    allAlbum.addCount();
                    photoAlbums.put(photo, album);
                }
            }
        } catch (RuntimeException e) {
            // No access to the media store (storage permission denied): no photos.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Every listed album has at least one photo (its cover).
        if (allAlbum.getCount() > 0) {
            albumList.add(allAlbum);
            albumList.addAll(buckets.values());
        }
    }

    public List<Album> getAlbumList() {
        return albumList;
    }

    /**
     * Shows the album at position of getAlbumList() in PhotosActivity (request code 1).
     */
    public void albumClick(Activity activity, int position) {
        if (position < 0 || position >= albumList.size()) {
            return;
        }
        showingAlbum = albumList.get(position);
        activity.startActivityForResult(new Intent(activity, PhotosActivity.class), 1);
    }

    public int getAvailableSize() {
        return availableSize;
    }

    public int getSelectedNum() {
        return selectedPhotos.size();
    }

    /**
     * In the order they were selected.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        return new ArrayList<>(selectedPhotos);
    }

    public Album getShowingAlbum() {
        return showingAlbum;
    }

    /**
     * Selects or unselects photo. A new selection beyond availableSize is refused with a hint.
     */
    public void photoClick(Photo photo) {
        if (photo == null) {
            return;
        }
        Album album = photoAlbums.get(photo);
        if (photo.isSelected()) {
            photo.setSelected(false);
            selectedPhotos.remove(photo);
            allAlbum.subSelectedCount();
            if (album != null) {
                album.subSelectedCount();
            }
        } else if (selectedPhotos.size() < availableSize) {
            photo.setSelected(true);
            selectedPhotos.add(photo);
            allAlbum.addSelectedCount();
            if (album != null) {
                album.addSelectedCount();
            }
        } else {
            ToastUtils.show(ImageGlobal.TEXT_FETCHER.maxNumHintPrefix() + availableSize
                    + ImageGlobal.TEXT_FETCHER.maxNumHintSuffix());
        }
    }
}
