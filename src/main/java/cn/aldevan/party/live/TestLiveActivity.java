/*
 * Plays a live stream in forced landscape with the Aliyun player view and overlays live counts.
 * onCreate binds the views, then initDataAndView reads the LiveInfoData passed as JSON in the
 * intent. It starts a one-minute Timer that fetches viewer, like and flower counts, and loads the
 * stream URL matching the quality label stored in SharedPreferences. Tapping a quality label calls
 * changeQuality, which swaps the stream, highlights the chosen label and stores it for the next
 * start and for retries. Each counts reply goes through refreshReapNum, which closes the screen
 * with RESULT_OK once the live status is no longer 1.
 */
package cn.aldevan.party.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.LiveInfoData;
import cn.aldevan.party.bean.LiveReapNumData;
import cn.aldevan.party.bean.LiveReapNumResponse;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.vodplayerview.view.control.ControlView;
import cn.aldevan.party.vodplayerview.view.tipsview.ErrorView;
import cn.aldevan.party.vodplayerview.widget.AliyunScreenMode;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;
import cn.aldevan.party.wtsoft.utils.statusbar.StatusBarUtil;
import cn.aldevan.party.wtsoft.utils.statusbar.light.StatusBarLightUtil;

import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TestLiveActivity extends BaseActivity {

    private final static String TAG = "TestLive";

    /**
     * These views are filled in by TestLiveActivity_ViewBinding when ButterKnife.bind runs, so
     * they are null before that.
     */
    AliyunVodPlayerView videoView;
    TextView tvLiveTitle;
    TextView tvOnlineNum;//观看人数
    RelativeLayout rlTitle;
    TextView tvLikeNum;//点赞数
    TextView tvFlowerNum;//鲜花数
    LinearLayout llQuaityDisplay;
    TextView tv1080P;
    TextView tv720P;
    TextView tv480P;
    TextView tv360P;

    // 直播详情
    public static final String INTENT_LIVE_INFO = "IntentLiveInfo";

    /**
     * 所选直播流
     */
    private LiveInfoData mLiveInfo;

    /**
     * 获取观看人数、点赞数、鲜花数
     */
    public static final int GET_LIVE_REAP_NUM = 0x2001;

    private Timer mTimer;
    /**
     * Created with the activity and scheduled in initDataAndView; a java.util.TimerTask can be
     * scheduled only once, so initDataAndView must not run twice on one instance.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's background thread, so the service call happens off the UI
            // thread. Its reply is stored in the inherited result field, and a GET_LIVE_REAP_NUM
            // message is posted to httpHandler to pass it back.
            result = getDataFunction(GET_LIVE_REAP_NUM, 0, 0, null);
            Message msg = httpHandler.obtainMessage(GET_LIVE_REAP_NUM, 0, 0, null);
            httpHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_live);
        // 横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Binding must follow setContentView so the views exist, and precede initDataAndView,
        // which uses them.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatusBar(this);//状态栏透明
        StatusBarLightUtil.setStatusBarIsLight(this, true);//黑色字体
        initDataAndView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches request landscape, so any rotation is turned back to landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时也强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initDataAndView() {
        Bundle extras = getIntent().getExtras();
        mLiveInfo = new Gson().fromJson(extras.getString(INTENT_LIVE_INFO), LiveInfoData.class);
        tvLiveTitle.setText(mLiveInfo.liveName);
        // 定时获取在线数据
        mTimer = new Timer(true);
        // Timer(true) runs the task on a daemon thread; it is cancelled in onDestroy.
        mTimer.schedule(task, 0, 60000);//延时0ms后执行，1min执行一次
        // 加载直播流
        UrlSource urlSource = new UrlSource();
        // Falls back to 高清 when nothing is stored. Each label picks one pull URL and highlights
        // its list entry: 高清 uses hdPullInfo and tv720P, 超清 uses udPullInfo and tv1080P, 标清 uses
        // sdPullInfo and tv480P, and 普通 uses ldPullInfo and tv360P.
        String qualityDisplay = getQuality();
        Log.d(TAG, "----qualityDisplay---" + qualityDisplay);
        if (qualityDisplay.equals("高清")) {
            urlSource.setUri(mLiveInfo.hdPullInfo);
            tv720P.setTextColor(Color.parseColor("#4FA0FF"));
        } else if (qualityDisplay.equals("超清")) {
            urlSource.setUri(mLiveInfo.udPullInfo);
            tv1080P.setTextColor(Color.parseColor("#4FA0FF"));
        } else if (qualityDisplay.equals("标清")) {
            urlSource.setUri(mLiveInfo.sdPullInfo);
            tv480P.setTextColor(Color.parseColor("#4FA0FF"));
        } else if (qualityDisplay.equals("普通")) {
            urlSource.setUri(mLiveInfo.ldPullInfo);
            tv360P.setTextColor(Color.parseColor("#4FA0FF"));
        }
        // The same player setup is repeated at the end of changeQuality; keep the two in step when
        // changing either.
        videoView.setLocalSource(urlSource);
        videoView.setTitleBarCanShow(false);
        videoView.setControlBarCanShow(true);
        videoView.hideLargeSeekBar();
        videoView.changeScreenMode(AliyunScreenMode.Full, false);
        videoView.setForceQuality(false);
        videoView.showQualityButton();
        // On this screen the screen-mode button closes the activity.
        videoView.getControlView().getScreenModeChangeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestLiveActivity.this.finish();
            }
        });
        // The large quality button shows the current label, and tapping it toggles the quality
        // list open and shut.
        videoView.getControlView().getLargeQualityButton().setText(qualityDisplay);
        videoView.getControlView().getLargeQualityButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llQuaityDisplay.setVisibility(llQuaityDisplay.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
        videoView.getControlView().hideLargePostiionAndDuration();
        // Hiding the controls also hides the quality list and the title bar. Showing them brings
        // back only the title, so the list stays closed until the quality button is pressed.
        videoView.getControlView().setmOnControlHideOrShowListener(new ControlView.OnControlHideOrShowListener() {
            @Override
            public void onControlHide() {
                Log.d(TAG, "控制条隐藏");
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

        videoView.getTipsView().setOnRetryClickListener(new ErrorView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                Log.d(TAG, "重新加载直播流---");
                // Reloads the stream of the chosen quality, the one the quality button shows.
                String quality = getQuality();
                // Any label other than 超清, 标清 or 普通, including the default 高清, maps to tv720P.
                changeQuality(quality.equals("超清") ? R.id.tv1080P : quality.equals("标清") ? R.id.tv480P
                        : quality.equals("普通") ? R.id.tv360P : R.id.tv720P);
            }
        });
    }


    /**
     * Click target wired by TestLiveActivity_ViewBinding for ivBack, the four quality labels and
     * btnTest.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv1080P:
                changeQuality(R.id.tv1080P);
                break;
            case R.id.tv720P:
                changeQuality(R.id.tv720P);
                break;
            case R.id.tv480P:
                changeQuality(R.id.tv480P);
                break;
            case R.id.tv360P:
                changeQuality(R.id.tv360P);
                break;
            case R.id.btnTest:
                // The test button fakes a counts reply with liveStatus 2; since that is not 1,
                // refreshReapNum shows zeros and closes the screen.
                LiveReapNumData liveReapNumData = new LiveReapNumData();
                liveReapNumData.peopleOnline = 0;
                liveReapNumData.flowerNum = 0;
                liveReapNumData.flowerNum = 0;
                liveReapNumData.liveStatus = 2;
                refreshReapNum(liveReapNumData);
                break;

        }
    }

    private void changeQuality(int qualityId) {
        // All labels go back to white first, so only the chosen one stays highlighted.
        tv1080P.setTextColor(Color.WHITE);
        tv720P.setTextColor(Color.WHITE);
        tv480P.setTextColor(Color.WHITE);
        tv360P.setTextColor(Color.WHITE);
        UrlSource urlSource = new UrlSource();
        // Each case sets the pull URL, the highlight, the button text and the stored label
        // together, so the stored label matches the stream being played.
        switch (qualityId) {
            case R.id.tv1080P:
                urlSource.setUri(mLiveInfo.udPullInfo);
                tv1080P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("超清");
                saveQuality("超清");
                break;
            case R.id.tv720P:
                urlSource.setUri(mLiveInfo.hdPullInfo);
                tv720P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("高清");
                saveQuality("高清");
                break;
            case R.id.tv480P:
                urlSource.setUri(mLiveInfo.sdPullInfo);
                tv480P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("标清");
                saveQuality("标清");
                break;
            case R.id.tv360P:
                urlSource.setUri(mLiveInfo.ldPullInfo);
                tv360P.setTextColor(Color.parseColor("#4FA0FF"));
                videoView.getControlView().getLargeQualityButton().setText("普通");
                saveQuality("普通");
                break;
        }
        // The quality list closes after any choice.
        llQuaityDisplay.setVisibility(View.GONE);
        videoView.setLocalSource(urlSource);
        videoView.setTitleBarCanShow(false);
        videoView.setControlBarCanShow(true);
        videoView.hideLargeSeekBar();
        videoView.changeScreenMode(AliyunScreenMode.Full, false);
        videoView.setForceQuality(false);
        videoView.showQualityButton();
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int requestType, int arg1, int arg2, Object obj) {
        Map<String, JSONObject> result;
        switch (requestType) {
            case GET_LIVE_REAP_NUM: {
                // Counts are fetched for the id of the stream from the intent; mLiveInfo is
                // already set here because the timer is scheduled only after it is read.
                result = HttpDataService.getReapNum(mLiveInfo.id);
            }
            break;
            default: {
                result = super.getDataFunction(requestType, arg1, arg2, obj);
            }
        }
        return result;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject response) {
        String strJson = response.toString();
        switch (msg.what) {
            case GET_LIVE_REAP_NUM:
                Log.d(TAG, "获取在线数据 ---json---" + strJson);
                LiveReapNumResponse liveReapNum = new Gson().fromJson(strJson, LiveReapNumResponse.class);
                // Code 0 counts as success. Any other code shows the server's msg as a long toast
                // and leaves the counts unchanged.
                if (liveReapNum.code == 0) {
                    refreshReapNum(liveReapNum.result);
                } else {
                    Toast.makeText(this, liveReapNum.msg, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新观看人数、点赞数、鲜花数
     */
    private void refreshReapNum(LiveReapNumData liveReapNumData) {
        // A null count is shown as "0".
        tvOnlineNum.setText(liveReapNumData.peopleOnline != null ? String.valueOf(liveReapNumData.peopleOnline) : "0");
        tvFlowerNum.setText(liveReapNumData.flowerNum != null ? String.valueOf(liveReapNumData.flowerNum) : "0");
        tvLikeNum.setText(liveReapNumData.likeNum != null ? String.valueOf(liveReapNumData.likeNum) : "0");
        // 直播状态不为1时结束播放并返回
        if (liveReapNumData.liveStatus != 1) {
            // Tips are hidden first, then RESULT_OK with an empty Intent is returned to the caller
            // before the activity finishes.
            videoView.hideAllTipView();
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the timer is cancelled and before super.onDestroy. cancel
        // stops further runs, but a run already in progress still finishes.
        videoView.onDestroy();
        mTimer.cancel();
        super.onDestroy();
    }

    private void saveQuality(String quality) {
        // Shares the "user" preferences file with getQuality. apply writes to disk in the
        // background, but getQuality sees the new value at once.
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putString("quality", quality);
        editor.apply();
    }

    public String getQuality() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Defaults to 高清 when no quality has been saved.
        return preferences.getString("quality", "高清");
    }
}
