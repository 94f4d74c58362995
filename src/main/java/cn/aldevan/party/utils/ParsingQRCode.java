/*
 * Decodes a barcode from an in-memory Bitmap with ZXing. The pixels are copied out as ARGB ints,
 * turned into luminance, binarised and passed to a MultiFormatReader that tries four formats. A
 * null picture and a picture without a code both end in NotFoundException, so callers handle a
 * single exception for both.
 */
package cn.aldevan.party.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a QR code (or another barcode) from a picture.
 */
public class ParsingQRCode {

    /**
     * The code found in the picture. Throws NotFoundException when there is none.
     */
    public static Result decodeFromPhoto(Bitmap photo) throws NotFoundException {
        if (photo == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        // One int per pixel: a 1080 × 1920 photo needs 2,073,600 ints, about 8 MB, while the call
        // runs.
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.EAN_13);
        // Only these four formats are tried; a code in any other format is reported as not found.
        // TRY_HARDER spends more time searching so that codes in poorer photos are found.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

        MultiFormatReader reader = new MultiFormatReader();
        return reader.decode(binaryBitmap, hints);
    }
}
