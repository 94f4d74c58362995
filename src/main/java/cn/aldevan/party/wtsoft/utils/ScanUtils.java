/*
 * Starts a ZXing scan in CustomScanActivity and routes the outcome to one stored callback. The
 * shared instance keeps the callback from callback() until handleResult, which clears it before
 * calling it, so each callback answers one scan. A callback() call made before a result replaces
 * the earlier one.
 */
package cn.aldevan.party.wtsoft.utils;

import android.app.Activity;
import android.content.Intent;

import cn.aldevan.party.activity.CustomScanActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * QR scan in CustomScanActivity: {@code ScanUtils.get().callback(cb).open(activity)}. The activity
 * passes its onActivityResult on to handleResult, which gives the scanned text to the callback
 * ("" when the scan was cancelled).
 */
public class ScanUtils {

    private static ScanUtils instance;

    private Callback callback;

    private ScanUtils() {
    }

    public static ScanUtils get() {
        if (instance == null) {
            instance = new ScanUtils();
        }
        return instance;
    }

    public ScanUtils callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Accepts every barcode format, not only QR codes, and lets the scanner follow device
     * rotation; the result arrives later through onActivityResult.
     */
    public void open(Activity activity) {
        new IntentIntegrator(activity)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setPrompt("将二维码放入框内，即可自动扫描")
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity.class)
                .initiateScan();
    }

    /**
     * Results of other requests are ignored.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not ZXing's, which is how
        // other results are skipped.
        if (result == null || instance == null) {
            return;
        }
        Callback pending = instance.callback;
        // Cleared first, so a second result for the same scan finds no callback.
        instance.callback = null;
        if (pending != null) {
            String contents = result.getContents();
            pending.onOver(contents == null ? "" : contents);
        }
    }

    public interface Callback {
        void onOver(String result);
    }
}
