/*
 * Plays a recorded live stream full screen in landscape, with a popup for choosing among up to
 * four stream qualities. The record arrives as a JSON string in the launching Intent and is parsed
 * once in initDataAndView. Its URLs decide which quality options stay visible and which source the
 * player loads first. getDataFunction answers the RECORD_VIDEO_VISIT request started there on a
 * background thread, and httpHandlerResultData receives its reply under the same code.
 * changeQuality is the one place that switches the source, and it keeps the highlighted option,
 * the control bar label and the playback position in step.
 */
package cn.aldevan.party.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.LiveRecordData;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.vodplayerview.view.control.ControlView;
import cn.aldevan.party.vodplayerview.widget.AliyunScreenMode;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;
import cn.aldevan.party.wtsoft.utils.statusbar.StatusBarUtil;
import cn.aldevan.party.wtsoft.utils.statusbar.light.StatusBarLightUtil;

import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class LiveRecordActivity extends BaseActivity {

    private static final String TAG = "TestLive";
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.videoView)
    AliyunVodPlayerView videoView;
    @BindView(R.id.tvLiveTitle)
    TextView tvLiveTitle;
    @BindView(R.id.tvLikeNum)
    TextView tvLikeNum;
    @BindView(R.id.tvFlowerNum)
    TextView tvFlowerNum;
    /**
     * Popup of quality options, opened and closed by the control bar's quality button and closed
     * again when an option is picked or the control bar hides.
     */
    @BindView(R.id.llQuaityDisplay)
    LinearLayout llQuaityDisplay;
    @BindView(R.id.tv1080P)
    TextView tv1080P;
    @BindView(R.id.tv720P)
    TextView tv720P;
    @BindView(R.id.tv480P)
    TextView tv480P;
    @BindView(R.id.tv360P)
    TextView tv360P;

    /**
     * Extra key for the record JSON; initDataAndView reads it with no fallback, so every caller
     * must supply it.
     */
    public static final String INTENT_LIVE_RECORD = "IntentLiveRecord";
    private LiveRecordData mLiveRecordData;
    /**
     * Request code that selects the same branch in getDataFunction and in httpHandlerResultData,
     * tying the visit request to its reply.
     */
    public static final int RECORD_VIDEO_VISIT = 0x2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        StatusBarUtil.setTranslucentStatusBar(this);
        StatusBarLightUtil.setStatusBarIsLight(this, true);

        // Binding must happen before initDataAndView, which uses the bound views at once.
        ButterKnife.bind(this);
        initDataAndView();

    }

    private void initDataAndView() {
        // Every later step reads this parsed record, including the URL checks, the title and the
        // id sent with the visit report.
        mLiveRecordData = new Gson().fromJson(getIntent().getExtras().getString(INTENT_LIVE_RECORD), LiveRecordData.class);

        tvLiveTitle.setText(mLiveRecordData.videoName);


        // Reports the visit off the main thread; its reply is only logged, so playback does not
        // wait for it.
        new Thread(new LoadDataThread(RECORD_VIDEO_VISIT)).start();     //回放视频访问接口

        // Options whose URL is empty are hidden so that only playable qualities are offered;
        // onClick still checks each URL in case a hidden option is tapped.
        if (TextUtils.isEmpty(mLiveRecordData.hdVideoUrl)) {//超清
            tv1080P.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mLiveRecordData.sdVideoUrl)) {//高清
            tv720P.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mLiveRecordData.ldVideoUrl)) {//标清
            tv480P.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mLiveRecordData.fdVideoUrl)) {//普通
            tv360P.setVisibility(View.GONE);
        }


        // Playback starts on the 普通 stream, so its option is highlighted and the quality button
        // is labelled 普通 to match. A record without it starts on its lowest other stream below.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(mLiveRecordData.fdVideoUrl);

        tv360P.setTextColor(Color.parseColor("#4FA0FF"));

        videoView.setLocalSource(urlSource);
        videoView.setTitleBarCanShow(false);
        videoView.setControlBarCanShow(true);
        videoView.changeScreenMode(AliyunScreenMode.Full, false);
        videoView.setForceQuality(false);
        videoView.showQualityButton();   //显示清晰度选项按钮
        // Leaving full screen is not supported here, so the screen-mode button closes the activity
        // instead.
        videoView.getControlView().getScreenModeChangeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.getControlView().getLargeQualityButton().setText("普通");
        // Example: a record with only sdVideoUrl and hdVideoUrl skips 480P and lands on 720P, so
        // changeQuality relabels the button 高清 and replaces the 普通 source set above.
        if (TextUtils.isEmpty(mLiveRecordData.fdVideoUrl)) {
            changeQuality(!TextUtils.isEmpty(mLiveRecordData.ldVideoUrl) ? R.id.tv480P
                    : !TextUtils.isEmpty(mLiveRecordData.sdVideoUrl) ? R.id.tv720P : R.id.tv1080P);
        }

        videoView.getControlView().getLargeQualityButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the popup between shown and hidden on each press of the quality button.
                llQuaityDisplay.setVisibility(llQuaityDisplay.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });


        videoView.getControlView().setmOnControlHideOrShowListener(new ControlView.OnControlHideOrShowListener() {
            @Override
            public void onControlHide() {
                Log.d(TAG, "控制条隐藏");
                // The popup is closed together with the bar so it does not stay open over the
                // video once the controls are hidden.
                llQuaityDisplay.setVisibility(View.GONE);
                rlTitle.setVisibility(View.GONE);
            }

            @Override
            public void onControlShow() {
                Log.d(TAG, "控制条显示");
                rlTitle.setVisibility(View.VISIBLE);
            }
        });


        videoView.getControlView().setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {

                Log.d(TAG, "=====screenChange---");
            }
        });

        // Tapping the title also closes the page.
        tvLiveTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Only the visit report is built here; other codes fall through to the base class.
        switch (what) {
            case RECORD_VIDEO_VISIT:
                return HttpDataService.visitRecordVideo(mLiveRecordData.id);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject object) {
        String json = object.toString();
        switch (msg.what) {

            // The reply is only logged; nothing on screen depends on it.
            case RECORD_VIDEO_VISIT:        //访问回放
                Log.d(TAG, "---回放视频访问接口---" + json);
                break;
        }
    }

    /**
     * Each option checks its URL again, so a tap on an option with no stream shows a toast instead
     * of loading an empty source.
     */
    @OnClick({R.id.tv1080P, R.id.tv720P, R.id.tv480P, R.id.tv360P})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv1080P:
                if (!TextUtils.isEmpty(mLiveRecordData.hdVideoUrl))
                    changeQuality(R.id.tv1080P);
                else
                    Toast.makeText(this, "无该格式录播资源", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv720P:
                if (!TextUtils.isEmpty(mLiveRecordData.sdVideoUrl))
                    changeQuality(R.id.tv720P);
                else
                    Toast.makeText(this, "无该格式录播资源", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv480P:
                if (!TextUtils.isEmpty(mLiveRecordData.ldVideoUrl))
                    changeQuality(R.id.tv480P);
                else
                    Toast.makeText(this, "无该格式录播资源", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv360P:
                if (!TextUtils.isEmpty(mLiveRecordData.fdVideoUrl))
                    changeQuality(R.id.tv360P);
                else
                    Toast.makeText(this, "无该格式录播资源", Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * Switches playback to the stream of the given option id. It resets all four options to white,
     * then highlights and labels only the chosen one, so exactly one option is marked afterwards.
     * Callers pass only the four option ids.
     */
    private void changeQuality(int id) {
        Log.d(TAG, "--当前进度---" + videoView.getControlView().getVideoPosition());
        // The position must be read before the source is replaced, because the player is reloaded
        // below and the seek at the end restores this value.
        int position = videoView.getControlView().getVideoPosition();
        tv1080P.setTextColor(Color.WHITE);
        tv720P.setTextColor(Color.WHITE);
        tv480P.setTextColor(Color.WHITE);
        tv360P.setTextColor(Color.WHITE);

        UrlSource urlSource = new UrlSource();
        switch (id) {
            case R.id.tv1080P:

                urlSource.setUri(mLiveRecordData.hdVideoUrl);
                tv1080P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("超清");
                break;
            case R.id.tv720P:

                urlSource.setUri(mLiveRecordData.sdVideoUrl);
                tv720P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("高清");
                break;
            case R.id.tv480P:

                urlSource.setUri(mLiveRecordData.ldVideoUrl);
                tv480P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("标清");

                break;
            case R.id.tv360P:

                urlSource.setUri(mLiveRecordData.fdVideoUrl);
                tv360P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("普通");
                break;
        }
        // Picking a quality closes the popup.
        llQuaityDisplay.setVisibility(View.GONE);

        // After the new source is set, the player is given the same settings as in
        // initDataAndView.
        videoView.setLocalSource(urlSource);
        videoView.setTitleBarCanShow(false);
        videoView.setControlBarCanShow(true);
        videoView.changeScreenMode(AliyunScreenMode.Full, false);
        videoView.setForceQuality(false);
        videoView.showQualityButton();   //显示清晰度选项按钮
        // Resumes the new stream at the old position, so changing quality does not restart the
        // video.
        videoView.seekTo(position);
    }

    @Override
    public void finish() {
        // Every exit path (title tap, screen-mode button, back) reports RESULT_OK with an empty
        // Intent.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity's lifecycle, so it is resumed, stopped and destroyed
        // together with it.
        videoView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onStop();
    }

    @Override
    protected void onDestroy() {

        // The player is released before the base class tears down the activity.
        videoView.onDestroy();
        super.onDestroy();
    }



}
