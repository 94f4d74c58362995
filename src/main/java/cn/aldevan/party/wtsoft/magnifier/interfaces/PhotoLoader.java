/*
 * Interface with two methods: one loads an image into an ImageView for an index, and the other
 * clears an ImageView.
 */
package cn.aldevan.party.wtsoft.magnifier.interfaces;

import android.widget.ImageView;

public interface PhotoLoader {
    void load(ImageView imageView, int index);

    void clear(ImageView imageView, int toPosition);
}
