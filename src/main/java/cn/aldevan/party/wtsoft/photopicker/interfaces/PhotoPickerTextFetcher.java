/*
 * Supplies the picker's display texts and one flag so callers can change the wording.
 * PhotoPickerDialog reads its three button labels and the camera permission hint from it.
 */
package cn.aldevan.party.wtsoft.photopicker.interfaces;

public interface PhotoPickerTextFetcher {

    //是否显示相册条目提示
    boolean isShowAlbumItemHint();

    //布局中所有可配置的文本
    String pickerCancelText();

    String takePhotoText();

    String checkPhotoText();

    String maxNumHintPrefix();

    String maxNumHintSuffix();

    String cancelText();

    String completeText();

    String albumText();

    String allPhotoText();

    String photoEmptyHint();

    String albumEmptyHint();

    String albumSingleItemHintPrefix();

    String albumSingleItemHintSuffix();

    String albumTotalItemHintPrefix();

    String albumTotalItemHintSuffix();

    String takePermissionHint();
}
