/*
 * Static default texts read by the picker screens; the field is public and not final, so any code
 * may swap the whole set at run time.
 */
package cn.aldevan.party.wtsoft.photopicker.util;

import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerTextFetcher;

/**
 * Settings shared by every screen of the picker.
 */
public class ImageGlobal {

    /**
     * Every text the picker shows; PhotoPicker.textFetcher replaces it.
     */
    public static PhotoPickerTextFetcher TEXT_FETCHER = new PhotoPickerTextFetcher() {
        @Override
        public boolean isShowAlbumItemHint() {
            // By default, album items show their selected-count hint.
            return true;
        }

        @Override
        public String pickerCancelText() {
            return "取消";
        }

        @Override
        public String takePhotoText() {
            return "拍照";
        }

        @Override
        public String checkPhotoText() {
            return "从相册选择";
        }

        @Override
        public String maxNumHintPrefix() {
            // The limit hint is built as prefix, then the limit number, then the suffix.
            return "最多只能选择";
        }

        @Override
        public String maxNumHintSuffix() {
            return "张照片";
        }

        @Override
        public String cancelText() {
            return "取消";
        }

        @Override
        public String completeText() {
            return "完成";
        }

        @Override
        public String albumText() {
            return "相册";
        }

        @Override
        public String allPhotoText() {
            return "所有照片";
        }

        @Override
        public String photoEmptyHint() {
            return "没有照片";
        }

        @Override
        public String albumEmptyHint() {
            return "没有相册";
        }

        @Override
        public String albumSingleItemHintPrefix() {
            // This prefix and suffix wrap one album's selected count; the total pair below does
            // the same for the selection across all albums.
            return "已选";
        }

        @Override
        public String albumSingleItemHintSuffix() {
            return "张";
        }

        @Override
        public String albumTotalItemHintPrefix() {
            return "共选";
        }

        @Override
        public String albumTotalItemHintSuffix() {
            return "张";
        }

        @Override
        public String takePermissionHint() {
            // Shown when taking a photo lacks the camera or storage permission.
            return "拍照需要相机和存储权限";
        }
    };
}
