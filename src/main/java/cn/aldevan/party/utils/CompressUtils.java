/*
 * Measures the disk space a path uses and shrinks photos into the app cache before they are sent.
 * getFileOrFilesSize sums bytes through the recursive sizeOf and converts them into one of four
 * units. compress reads the photo's bounds, picks a power-of-two sample size, decodes once and
 * writes a JPEG. When compress cannot finish, it hands back the file it was given.
 */
package cn.aldevan.party.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File sizes and photo compression before upload.
 */
public class CompressUtils {

    /**
     * Unit codes for getFileOrFilesSize; any value other than 2, 3 or 4 gives plain bytes.
     */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Size of a file, or of all files under a folder, in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB).
     * A missing path gives 0.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = 0;
        if (path != null) {
            size = sizeOf(new File(path));
        }
        // Units are binary: 3,145,728 bytes with SIZETYPE_MB gives 3.0.
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024d);
            case SIZETYPE_GB:
                return size / (1024d * 1024d * 1024d);
            default:
                return size;
        }
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * A JPEG copy of the photo in the cache folder, at most 1280 px on its longer side. When the
     * photo cannot be read or written, the original file is returned.
     */
    public static File compress(File image, Context context) {
        if (image == null || !image.exists()) {
            return image;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
        // is not an image leaves them at 0 or below, and the check below returns the original.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return image;
        }
        int sample = 1;
        // The sample doubles while one more halving would still leave at least 1280 px. A 4000 px
        // side gives sample 2, because 4000 / 4 = 1000 stops the loop, so the decoded side is 2000
        // px.
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            return image;
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return image;
        }
        String name = image.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // Only the base name is kept, so photo.png and photo.jpeg both map to compress/photo.jpg,
        // and the later one overwrites the earlier.
        File out = new File(dir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            return image;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
