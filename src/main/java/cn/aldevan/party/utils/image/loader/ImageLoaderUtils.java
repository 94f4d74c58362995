package cn.aldevan.party.utils.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image loading through Universal-Image-Loader (initialised in App).
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions options;

    private static synchronized DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }

    /**
     * Loads the picture at url into the view. Does nothing before the loader is initialised.
     */
    public static void displayImage(String url, ImageView imageView) {
        if (imageView == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, getOptions());
    }
}
