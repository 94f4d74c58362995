package cn.aldevan.party.wtsoft.magnifier.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Drawable设置监听器
 */
public interface OnPhotoViewSetDrawableListener {
    /**
     * Drawable设置监听
     *
     * @param drawable 设置前的Drawable
     * @return 设置后的Drawable
     */
    Drawable onSetDrawable(Drawable drawable);
}
