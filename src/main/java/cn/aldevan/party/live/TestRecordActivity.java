/*
 * Landscape player screen that binds its single player view and plays one fixed HTTPS video URL
 * set in onCreate.
 */
package cn.aldevan.party.live;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;

import com.aliyun.player.source.UrlSource;

public class TestRecordActivity extends BaseActivity {

    AliyunVodPlayerView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record);
        // Binding comes after setContentView, so videoView exists before setLocalSource uses it.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri("https://media.example/videos/sample-hd.mp4?Expires=1574648704&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        videoView.setLocalSource(urlSource);
    }
}
