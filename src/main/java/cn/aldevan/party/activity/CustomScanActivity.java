/*
 * Runs a camera barcode scanner and lets the user pick a gallery image to decode instead. Activity
 * lifecycle callbacks are forwarded to a CaptureManager built in onCreate, which drives the
 * DecoratedBarcodeView and handles camera hits itself. A gallery pick goes through a storage
 * permission request and the picker, then onActivityResult and scanningImage. A successful decode
 * reaches onResultHandler, which returns the result to the caller and finishes. The torch label
 * and isLightOn change only through the TorchListener callbacks, never directly on click.
 */
package cn.aldevan.party.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.utils.ParsingQRCode;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.aldevan.party.wtsoft.utils.permission.PermissionUtil;
import cn.aldevan.party.wtsoft.utils.permissionutils.PermissionListener;
import cn.aldevan.party.wtsoft.utils.permissionutils.XPermission;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.IOException;
import java.util.Map;

public class CustomScanActivity extends Activity implements DecoratedBarcodeView.TorchListener {

    /**
     * Barcode view bound from the layout; it shows the camera preview, switches the torch and gets
     * first chance at key events.
     */
    DecoratedBarcodeView mDBV;

    TextView swichLight;
    TextView title;

    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;

    private CaptureManager captureManager;

    /**
     * Mirrors the torch state last reported by mDBV, so the switch's click handler knows which way
     * to toggle.
     */
    private boolean isLightOn = false;

    final String TAG = "Scan";

    /**
     * Tags the gallery pick so onActivityResult can tell its result apart.
     */
    final int REQUEST_CODE = 4130;

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mDBV handles the key first, and the default handling runs only if it declines.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        // Must run before initTitle and setTorchListener, which use the bound fields and would
        // otherwise hit null.
        ButterKnife.bind(this);
        initTitle();
        mDBV.setTorchListener(this);

        // Hides the torch switch on devices without the camera-flash system feature, so it cannot
        // be tapped.
        if (!hasFlash()) {
            swichLight.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, mDBV);
        // Reads scan options from the starting intent and any saved state, then starts decoding
        // the preview; camera hits never pass through onResultHandler.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        swichLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the view to change the torch; the label and flag update when onTorchOn
                // or onTorchOff fires back.
                if (isLightOn) {
                    mDBV.setTorchOff();
                } else {
                    mDBV.setTorchOn();
                }
            }
        });

        topbarLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topbarRightText.setVisibility(View.VISIBLE);
        // Turns the right top-bar text into the album button that opens the gallery picker.
        topbarRightText.setText("相册");
        topbarRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermission permission = new XPermission(CustomScanActivity.this);

                // On success, opens a chooser over ACTION_PICK for external images, with the
                // result returned under REQUEST_CODE; on refusal, shows a failure toast.
                permission.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        Intent intent = Intent.createChooser(
                                new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                "选择二维码图片");
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                    @Override
                    public void onFiled() {
                        ToastUtils.show("相册打开失败");
                    }
                });
            }
        });
    }


    /**
     * 接收权限返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands runtime permission results to PermissionUtil after the default handling.
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and unknown request codes are ignored, with no message.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // 获取选中图片的路径
                    String photo_path;
                    // Looks up a file path through the MediaStore DATA column. If the cursor has
                    // no rows or no such column, an empty path is passed on.
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst() && dataColumn >= 0) {
                        photo_path = cursor.getString(dataColumn);
                    } else {
                        photo_path = "";
                    }
                    // The cursor is closed before the bitmap is loaded, since only the path string
                    // is kept.
                    cursor.close();
                    try {
                        // The bitmap comes from the content URI, not from photo_path, so an empty
                        // path still decodes; an IOException is only logged.
                        Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                        scanningImage(photo_path, photoBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 获取选择图片的二维码
     */
    public void scanningImage(String path, Bitmap scanBitmap) {
        try {
            Result result = ParsingQRCode.decodeFromPhoto(scanBitmap);
            Log.d(TAG, "---result---" + result.getText() + "---format----" + result.getBarcodeFormat());
            onResultHandler(path, result);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e));
            e.printStackTrace();
            ToastUtils.show("二维码解析失败");
        }
    }

    /**
     * Packs the result under the zxing SCAN action and its extra keys. Optional extras are added
     * only when present: raw bytes only if non-empty, and byte segments numbered from 0 (two
     * segments give SCAN_RESULT_BYTE_SEGMENTS_0 and _1).
     */
    private void onResultHandler(String photoPath, Result result) {
        Intent returnIntent = new Intent("com.google.zxing.client.android.SCAN");
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        returnIntent.putExtra("SCAN_RESULT", result.toString());
        returnIntent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        byte[]  rawBytes = result.getRawBytes();
        if (rawBytes != null &&  rawBytes.length > 0) {
            returnIntent.putExtra("SCAN_RESULT_BYTES",  rawBytes);
        }
        Map<ResultMetadataType,?> metadata = result.getResultMetadata();
        if (metadata != null) {
            if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                returnIntent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",
                        metadata.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
            }
            Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
            if (orientation != null) {
                returnIntent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
            }
            String ecLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
            if (ecLevel != null) {
                returnIntent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
            }
            Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
            if (byteSegments != null) {
                int i = 0;
                for (byte[] byteSegment : byteSegments) {
                    returnIntent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
                    i++;
                }
            }
        }
        // An empty path from the cursor lookup is non-null, so the path extra is still added.
        if (photoPath != null) {
            returnIntent.putExtra("SCAN_RESULT_IMAGE_PATH", photoPath);
        }
        // Sets RESULT_OK before finishing so the caller receives the extras.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Shows the back button and sets the scanner title text.
     */
    private void initTitle() {
        topbarLeftImg.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("扫描二维码");
    }

    @Override
    public void onTorchOn() {
        isLightOn = true;
        swichLight.setText("关闭闪光灯");
    }

    @Override
    public void onTorchOff() {
        isLightOn = false;
        swichLight.setText("打开闪光灯");
    }

    /**
     * Checks the system feature through the application context's package manager.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
