/*
 * Receives the photos from one pick, or null when the pick is cancelled, denied or unsuccessful.
 */
package cn.aldevan.party.wtsoft.photopicker.interfaces;

import cn.aldevan.party.wtsoft.photopicker.model.Photo;

import java.util.List;

public interface PhotoPickerCallback {
    void onPickerOver(List<Photo> photos);
}
