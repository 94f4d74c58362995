/*
 * Interface with one method that returns an ImageView for a given integer index.
 */
package cn.aldevan.party.wtsoft.magnifier.interfaces;

import android.widget.ImageView;

public interface HideViewGetter {
    ImageView getHideView(int index);
}
