/*
 * Lets the user take a photo with the camera or pick one from the image gallery, then finishes
 * with whatever result that activity returned.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

/**
 * 选择照片: 拍照 / 从相册选择 / 取消. The camera's or the album's result is handed back to the
 * caller as it came.
 */
public class SelectPhotoActivity extends BaseActivity {

    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            case R.id.btn_pick_photo:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result, a cancelled one too, is passed straight back, so the
        // caller reads it as it would a direct camera or gallery reply; this screen closes after
        // one round.
        setResult(resultCode, data);
        finish();
    }
}
