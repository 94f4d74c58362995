/*
 * Encodes text as a QR code with ZXing and either returns it as a Bitmap or writes it to a PNG
 * file. saveQRCode builds on generateQRCode and reports through SaveCallback on the calling thread
 * before it returns. The callback gets null for empty text, text that cannot be encoded, a null
 * folder or name, a folder that cannot be made, or a failed write.
 */
package cn.aldevan.party.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code pictures from text.
 */
public class StringToQRCode {

    /**
     * Requested side in pixels; the writer scales the modules to fill it, so the matrix is at
     * least 500 × 500.
     */
    private static final int SIZE = 500;

    public interface SaveCallback {
        /**
         * @param file the saved picture, or null when saving failed
         */
        void callback(File file);
    }

    /**
     * A black-on-white QR code of the text, or null when the text cannot be encoded.
     */
    public static Bitmap generateQRCode(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone one module wide instead of the writer's default of four, so the code fills
        // more of the picture.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: the pixel at column x, row y sits at y * width + x, which matches
                    // the stride passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Saves the QR code of the text as a PNG file dirPath/fileName and hands the file (null on
     * failure) to the callback.
     */
    public static void saveQRCode(String content, String dirPath, String fileName, SaveCallback cb) {
        File saved = null;
        Bitmap bitmap = generateQRCode(content);
        if (bitmap != null && dirPath != null && fileName != null) {
            File dir = new File(dirPath);
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value has no effect. saved is set only when
                    // compress reports success, and an existing file of that name is overwritten.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        fos.flush();
                        saved = file;
                    }
                } catch (IOException e) {
                    saved = null;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        if (cb != null) {
            cb.callback(saved);
        }
    }
}
