/*
 * Holds one lazily created picker that callers set up with chained calls and then show, which
 * opens PhotoPickerDialog with the chosen size and callback. When the camera is chosen, the dialog
 * asks this picker for a fresh image file, and its path is kept in lastPhoto. The static
 * handleResult later turns the activity result for the camera or album request into a list of
 * Photo objects for the callback. It then clears the state and drops the instance, so each pick
 * needs a new get() and fresh configuration.
 */
package cn.aldevan.party.wtsoft.photopicker.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerTextFetcher;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.photopicker.util.ImageGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {

    //单例
    private static PhotoPicker instance;
    //可选照片的个数
    private int availableSize = 1;
    //拍照产生的图片
    private Photo lastPhoto;
    //回调
    private PhotoPickerCallback photoPickerCallback;

    private PhotoPicker() {
    }

    //生成一个新的照片文件
    File createNewPhotoFile() {
        //照片存储路径定为SD卡/dangjianyun/images
        String pathName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dangjianyun/images/";
        File pathFile = new File(pathName);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        //以当前时间命名照片
        pathName = pathName + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File fileImage = new File(pathName);
        //删除同名照片（虽然几乎不可能出现）
        if (fileImage.exists()) {
            fileImage.delete();
        }
        //记录该照片的路径
        lastPhoto = new Photo();
        lastPhoto.setSourcePath(fileImage.getAbsolutePath());
        return fileImage;
    }

    public static PhotoPicker get() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    /**
     * Request code 31619 is the camera request and 32629 the album request, both started by
     * PhotoPickerDialog. Camera success yields a one-item list holding lastPhoto, or an empty list
     * if no file was made. Album success, result code 33639, yields the parcelled list under
     * album_photo_paths, and any other result gives null. Whatever the request code, the state is
     * reset afterwards.
     */
    public static void handleResult(final int requestCode, int resultCode, Intent data) {
        if (instance == null) {
            return;
        }
        if (requestCode == 31619) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                List<Photo> result = new ArrayList<>();
                if (instance.lastPhoto != null) {
                    result.add(instance.lastPhoto);
                }
                if (instance.photoPickerCallback != null) {
                    instance.photoPickerCallback.onPickerOver(result);
                }
            } else {
                if (instance.photoPickerCallback != null) {
                    instance.photoPickerCallback.onPickerOver(null);
                }
            }
        } else if (requestCode == 32629) {
            if (resultCode == 33639) {
                ArrayList<Photo> photoPaths = data.getParcelableArrayListExtra("album_photo_paths");
                if (instance.photoPickerCallback != null) {
                    instance.photoPickerCallback.onPickerOver(photoPaths);
                }
            } else {
                if (instance.photoPickerCallback != null) {
                    instance.photoPickerCallback.onPickerOver(null);
                }
            }
        }
        //该次拍照已经结束，初始化拍照参数
        instance.lastPhoto = null;
        instance.photoPickerCallback = null;
        instance = null;
    }

    public PhotoPicker callback(PhotoPickerCallback callback) {
        photoPickerCallback = callback;
        return this;
    }

    /**
     * 选择照片的个数，默认1
     */
    public PhotoPicker size(int size) {
        this.availableSize = size;
        return this;
    }

    /**
     * 可配置的文字
     */
    public PhotoPicker textFetcher(PhotoPickerTextFetcher textFetcher) {
        if (textFetcher != null) {
            ImageGlobal.TEXT_FETCHER = textFetcher;
        }
        return this;
    }

    public void show(Activity activity) {
        PhotoPickerDialog dialog = new PhotoPickerDialog();
        // A size of 0 sends no arguments, so the album activity receives no available_size extra.
        if (availableSize != 0) {
            Bundle args = new Bundle();
            args.putInt("available_size", availableSize);
            dialog.setArguments(args);
        }
        // The callback is copied at show time, so a later callback() call does not reach this
        // dialog.
        dialog.photoPickerCallback = photoPickerCallback;
        dialog.show(activity.getFragmentManager(), "PhotoPickerDialog");
    }
}
