/*
 * Displays a QR code built from the string passed under the "qr_code" intent extra, with a top-bar
 * button that closes the screen. ButterKnife.bind in onCreate fills the view fields before the
 * image is drawn.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.utils.StringToQRCode;

public class ConvertQRCodeActivity extends BaseActivity {

    TextView title;
    ImageButton topbarLeftImg;
    ImageView qrCodeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_qr_code);
        ButterKnife.bind(this);

        String contentStr = getIntent().getStringExtra("qr_code");
        // With a null or empty extra, no QR code is generated and the image view keeps its layout
        // default.
        if (!TextUtils.isEmpty(contentStr)) {
            Bitmap bitmap = StringToQRCode.generateQRCode(contentStr);
            qrCodeIv.setImageBitmap(bitmap);
        }

    }

    public void back(View view) {
        finish();
    }
}
