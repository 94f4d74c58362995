/*
 * Shows a fixed privacy-policy web page inside a WebFragment. The layout's back image, bound
 * through ButterKnife, closes the screen. The screen's orientation follows the device sensor.
 */
package cn.aldevan.party.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.fragment.WebFragment;

public class ReadPrivacyActivity extends BaseActivity {
    WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FULL_SENSOR lets the page rotate to any of the four orientations the sensor reports.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        webFragment.loadUrl("https://app.example/appserver/iosPrivate.html");
    }

    /**
     * Only the left_select view is routed here, and any other id is ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.left_select:
                finish();
                break;
        }
    }

}
