/*
 * Shows one live room and keeps its counters current. Room details load on a background thread,
 * and the response sets up the player by live status, the bottom bar and three tabs. When the room
 * has an hour id, online, flower and like counts are then polled every 20 seconds, and the user's
 * own flower count goes up by one every 5 minutes. getDataFunction maps each request code to an
 * HttpDataService call, and httpHandlerResultData takes the JSON result under the same code,
 * parses it with Gson and updates the views. The user's own flower count is kept only as the text
 * of tvOwnFlowerNum, which is read, changed in place and sent back through updateFlowers on
 * leaving or when the live ends. mLiveInfo, mLiveHourId and mLiveRoomGiftFragment are set only
 * after the details load succeeds, and the later paths rely on that.
 */
package cn.aldevan.party.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.LiveGiftResponse;
import cn.aldevan.party.bean.LiveInfoData;
import cn.aldevan.party.bean.LiveInfoResponse;
import cn.aldevan.party.bean.LiveReapNumData;
import cn.aldevan.party.bean.LiveReapNumResponse;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.vodplayerview.listener.LockPortraitListener;
import cn.aldevan.party.vodplayerview.view.tipsview.ErrorView;
import cn.aldevan.party.vodplayerview.widget.AliyunVodPlayerView;

import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Its view fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
 */
public class LiveRoomActivity extends BaseActivity {

    /**
     * Key of the int extra holding the room id; initView dereferences getExtras(), so the
     * launching intent must carry extras.
     */
    public static final String INTENT_LIVE_ROOM_ID = "IntentLiveRoomId";
    public static final String TAG = "LiveRoom";
    /**
     * Request codes shared by getDataFunction and httpHandlerResultData to pair each request with
     * its response; UPDATE_FLOWERS_WHEN_OVER has no response case, so its result is only fetched.
     */
    public static final int GET_LIVE_INFO_DETAIL = 769;
    public static final int GET_LIVE_REAP_NUM = 770;
    public static final int COLLECT = 771;
    public static final int GIVE_GIFT = 772;
    public static final int UPDATE_FLOWERS = 773;
    public static final int UPDATE_FLOWERS_WHEN_OVER = 774;

    AliyunVodPlayerView liveView;
    LinearLayout llBottom;
    RelativeLayout rlLiveBottom;
    TextView tvLiveStatus;
    LiveTabGroup roomLiveTabGroup;
    ViewPager viewPagerLiveRoom;
    TextView tvLiveTitle;
    TextView tvLiveGroupName;
    TextView tvOnlineNum;
    TextView tvLikeNum;
    TextView tvFlowerNum;
    RelativeLayout rlGift;
    ImageView ivGift;
    LinearLayout llCollect;
    ImageView ivCollect;
    TextView tvOwnFlowerNum;
    ImageView ivLiveFullScreen;
    FlowerGiftView flowerGiftView;
    /**
     * Copied from the details response; null until then and passed as-is to givePresent.
     */
    private Integer mLiveRoomId;
    private Integer mLiveHourId;
    private LiveInfoData mLiveInfo;
    private LiveRoomIntroFragment mLiveRoomIntroFragment;
    private LiveRoomRecordFragment mLiveRoomRecordFragment;
    private LiveRoomGiftFragment mLiveRoomGiftFragment;
    /**
     * A RESULT_OK return from the full-screen screen with this code triggers a fresh count load.
     */
    public static final int REQUEST_CODE_FULL_SCREEN = 17;
    private Timer mTimer;
    /**
     * Blocks overlapping gift sends: set when a send starts and cleared when the GIVE_GIFT
     * response arrives, successful or not.
     */
    private boolean mIsSendingFlower = false;
    /**
     * Runs on the Timer thread, so the HTTP call in getDataFunction blocks that thread, not the
     * UI; the result is stored in the field result and a GET_LIVE_REAP_NUM message is posted so
     * the view work happens on httpHandler's thread. A TimerTask can be scheduled only once, so
     * initLive's schedule call must not run twice.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            result = getDataFunction(GET_LIVE_REAP_NUM, 0, 0, null);
            Message msg = httpHandler.obtainMessage(GET_LIVE_REAP_NUM, 0, 0, null);
            httpHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Hides the player's control and title bars, installs an empty lock listener and starts the
     * details load, whose response drives the rest of setup.
     */
    private void initView() {
        mLiveRoomId = getIntent().getExtras().getInt(INTENT_LIVE_ROOM_ID);
        liveView.setControlBarCanShow(false);
        liveView.setTitleBarCanShow(false);
        liveView.setLockPortraitMode(new LockPortraitListener() {
            @Override
            public void onLockScreenMode(int mode) {

            }
        });
        new Thread(new LoadDataThread(GET_LIVE_INFO_DETAIL)).start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_select:
                this.onBackPressed();
                break;
            case R.id.ivLiveFullScreen:
                // Taps before the details arrive do nothing; the full-screen screen receives the
                // whole info object serialized to JSON.
                if (mLiveInfo != null) {
                    Intent intent = new Intent(this, TestLiveActivity.class);
                    intent.putExtra(TestLiveActivity.INTENT_LIVE_INFO,
                            new Gson().toJson(mLiveInfo));
                    startActivityForResult(intent,
                            REQUEST_CODE_FULL_SCREEN);
                }
                break;
            case R.id.rlGift:
                // The label must hold an integer or Integer.valueOf throws; with "3" a send starts
                // and the flag is set, with "0" a "not enough flowers" toast shows, and a positive
                // count while a send is pending is ignored silently.
                int flowerNum = Integer.valueOf(tvOwnFlowerNum.getText().toString());
                if (flowerNum > 0 && !mIsSendingFlower) {
                    new Thread(new LoadDataThread(GIVE_GIFT)).start();
                    mIsSendingFlower = true;
                } else if (flowerNum <= 0) {
                    Toast.makeText(this, "鲜花数量不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llCollect:
                // No guard here; the button is only made unclickable once a successful COLLECT
                // response arrives.
                new Thread(new LoadDataThread(COLLECT)).start();
                break;
            case R.id.btnTest:
                // Builds an ended-live record (status 2, zero counts) to drive refreshReapNum's
                // end path without a server.
                LiveReapNumData data = new LiveReapNumData();
                data.peopleOnline = 0;
                data.flowerNum = 0;
                data.flowerNum = 0;
                data.liveStatus = 2;
                refreshReapNum(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode, so only a RESULT_OK return is acted on.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_FULL_SCREEN:
                        new Thread(new LoadDataThread(GET_LIVE_REAP_NUM)).start();
                        break;
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_LIVE_INFO_DETAIL:
                return HttpDataService.getLiveRoomInfo(mLiveRoomId);
            case GET_LIVE_REAP_NUM:
                return HttpDataService.getReapNum(mLiveRoomId);
            case COLLECT:
                return HttpDataService.givePresent(2, mLiveHourId, mLiveRoomId);
            case GIVE_GIFT:
                return HttpDataService.givePresent(1, mLiveHourId, mLiveRoomId);
            case UPDATE_FLOWERS:
                // Both update codes send the trimmed label count with mLiveInfo.liveHourId, so the
                // details must be loaded; they differ only in that UPDATE_FLOWERS has a response
                // case that closes the screen.
                return HttpDataService.updateFlowers(Integer.valueOf(tvOwnFlowerNum.getText().toString().trim()),
                        mLiveInfo.liveHourId);
            case UPDATE_FLOWERS_WHEN_OVER:
                return HttpDataService.updateFlowers(Integer.valueOf(tvOwnFlowerNum.getText().toString().trim()),
                        mLiveInfo.liveHourId);

            default:
                break;

        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // result must be non-null here.
        String json = result.toString();
        switch (msg.what) {
            case GET_LIVE_INFO_DETAIL:
                Log.d(TAG, "获取直播详情" + "---json---" + json);
                LiveInfoResponse liveInfoResponse = new Gson().fromJson(json, LiveInfoResponse.class);
                // Only code 0 with a result applies; the hour id is stored before initLive so that
                // gift and collect requests made afterwards carry it.
                if (liveInfoResponse.code == 0 && liveInfoResponse.result != null) {
                    mLiveHourId = liveInfoResponse.result.liveHourId;
                    initLive(liveInfoResponse.result);
                    initTabAndFragments(liveInfoResponse.result);
                }
                break;
            case GET_LIVE_REAP_NUM:
                Log.d(TAG, "获取在线数据" + "---json---" + json);
                LiveReapNumResponse liveReapNumResponse = new Gson().fromJson(json, LiveReapNumResponse.class);
                // On code 0 the result is passed on without a null check.
                if (liveReapNumResponse.code == 0) {
                    refreshReapNum(liveReapNumResponse.result);
                }
                break;
            case COLLECT:
                Log.d(TAG, "收藏结果" + "---json---" + json);
                LiveGiftResponse responseCollect = new Gson().fromJson(json, LiveGiftResponse.class);
                // On success the like icon switches to selected and the button is disabled, then
                // counts reload to show the new like total.
                if (responseCollect.code == 0) {
                    ivCollect.setImageResource(R.drawable.icon_zan_sel);
                    llCollect.setClickable(false);
                    new Thread(new LoadDataThread(GET_LIVE_REAP_NUM)).start();
                }
                break;
            case GIVE_GIFT:
                Log.d(TAG, "送礼物结果" + "---json---" + json);
                // Cleared before parsing so a new send is allowed whatever the outcome.
                mIsSendingFlower = false;
                LiveGiftResponse response = new Gson().fromJson(json, LiveGiftResponse.class);
                if (response.code == 0) {
                    flowerGiftView.showQueryHint("送上鲜花一枚", 400, 400, 1000);
                    // Local decrement only, for example "3" becomes "2"; the room totals come from
                    // the refresh started next.
                    int flowerNum = Integer.valueOf(tvOwnFlowerNum.getText().toString());
                    tvOwnFlowerNum.setText(String.valueOf(flowerNum - 1));
                    new Thread(new LoadDataThread(GET_LIVE_REAP_NUM)).start();
                } else {
                    flowerGiftView.showQueryHint(response.msg, 400, 400, 1000);
                }
                break;
            case UPDATE_FLOWERS:
                Log.d(TAG, "更新礼物数量结果" + "---json---" + json);
                // The end of the back path: flowers have been reported, and the screen closes
                // whatever the response says.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    private void initLive(LiveInfoData data) {
        mLiveInfo = data;
        tvLiveTitle.setText(data.liveName);
        // A missing status counts as live (1). Status 0 shows the cover and start time, 1 plays
        // sdPullInfo and shows the full-screen button, and 2 shows the cover and the ended text;
        // any other value only gets the title and the later steps.
        if (data.liveStatus == null) {
            data.liveStatus = 1;
        }
        if (data.liveStatus == 0) {
            Log.d(TAG, "正在预告状态");
            liveView.setCoverUri(data.imgUrl);
            rlLiveBottom.setVisibility(View.VISIBLE);
            tvLiveGroupName.setText(data.liveGroupName);
            tvLiveStatus.setText(data.liveStartTime);
        } else if (data.liveStatus == 1) {
            Log.d(TAG, "正在直播状态");
            rlLiveBottom.setVisibility(View.VISIBLE);
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(data.sdPullInfo);
            tvLiveGroupName.setText(data.liveGroupName);
            liveView.setLocalSource(urlSource);
            ivLiveFullScreen.setVisibility(View.VISIBLE);
            // Retry rebuilds a source from the same pull URL captured from data.
            liveView.getTipsView().setOnRetryClickListener(new ErrorView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    Log.d(TAG, "重新加载直播流---");
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(data.sdPullInfo);
                    liveView.setLocalSource(urlSource);
                }
            });
        } else if (data.liveStatus == 2) {
            Log.d(TAG, "正在结束状态");
            liveView.setCoverUri(data.imgUrl);
            rlLiveBottom.setVisibility(View.VISIBLE);
            tvLiveGroupName.setText(data.liveGroupName);
            tvLiveStatus.setText("直播已结束");
        }
        // The hour id decides whether the gift bar and periodic work exist: with it, the 5-minute
        // increment starts and counts poll at once and then every 20000 ms on a daemon timer;
        // without it, counts load once.
        llBottom.setVisibility(data.liveHourId == null ? View.GONE : View.VISIBLE);
        if (data.liveHourId != null) {
            initPresentRefresh();
            mTimer = new Timer(true);
            mTimer.schedule(task, 0, 20000);
        } else {
            new Thread(new LoadDataThread(GET_LIVE_REAP_NUM)).start();
        }
        // isLike above 0 means already liked, which disables the button and shows the selected
        // icon.
        llCollect.setClickable(data.isLike <= 0);
        ivCollect.setImageResource(data.isLike > 0 ? R.drawable.icon_zan_sel : R.drawable.icon_zan_nor);
        tvOwnFlowerNum.setText(String.valueOf(data.ownFlowers));
    }

    /**
     * The increment happens only in the label, for example "4" becomes "5" after five minutes; the
     * new count reaches the server only through updateFlowers.
     */
    private void initPresentRefresh() {
        // 每 5 分钟给自己的鲜花数加一
        Observable observable = Observable.interval(5, TimeUnit.MINUTES).subscribeOn(Schedulers.io())//透传到io线程执行
                .observeOn(AndroidSchedulers.mainThread())//这个来到主线程执行
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int flowerNum = Integer.valueOf(tvOwnFlowerNum.getText().toString());
                        tvOwnFlowerNum.setText(String.valueOf(flowerNum + 1));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // Adding the subscription lets onUnsubscribe in onDestroy stop the interval.
        addSubscription(observable.subscribe());
    }

    /**
     * Null counts display as "0". Any status other than 1 is treated as over: playback stops, the
     * cover and status text show (2 gives the ended text, anything else the start time), both
     * timers stop, the gift bar hides and, with an hour id, flowers are reported. It needs
     * mLiveInfo and mLiveRoomGiftFragment, so the details must have loaded first. Because llBottom
     * becomes GONE, a later back press closes at once.
     */
    private void refreshReapNum(LiveReapNumData data) {
        tvOnlineNum.setText(data.peopleOnline != null ? String.valueOf(data.peopleOnline) : "0");
        tvFlowerNum.setText(data.flowerNum != null ? String.valueOf(data.flowerNum) : "0");
        tvLikeNum.setText(data.likeNum != null ? String.valueOf(data.likeNum) : "0");
        if (data.liveStatus != 1) {
            Log.d(TAG, "正在结束状态");
            liveView.pause();
            liveView.stop();
            rlLiveBottom.setVisibility(View.VISIBLE);
            ivLiveFullScreen.setVisibility(View.GONE);
            tvLiveGroupName.setText(mLiveInfo.liveGroupName);
            tvLiveStatus.setText(data.liveStatus == 2 ? "直播已结束" : mLiveInfo.liveStartTime);
            mLiveRoomGiftFragment.stopTimer();
            if (mTimer != null) {
                // Stops further polls; onDestroy may cancel again, which Timer allows.
                mTimer.cancel();
            }
            liveView.hideAllTipView();
            llBottom.setVisibility(View.GONE);
            liveView.setCoverUri(mLiveInfo.imgUrl);
            if (mLiveInfo.liveHourId != null) {
                new Thread(new LoadDataThread(UPDATE_FLOWERS_WHEN_OVER)).start();
            }
        }
    }

    /**
     * The titles (intro, replays, live messages) must stay in the same order as the fragments,
     * because the adapter pairs them by index; an offscreen limit of 2 keeps all three pages
     * alive.
     */
    private void initTabAndFragments(LiveInfoData data) {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("视频简介");
        tabTitles.add("回放视频");
        tabTitles.add("直播消息");
        List<Fragment> listFragments = new ArrayList<>();
        mLiveRoomIntroFragment = LiveRoomIntroFragment.getInstance(data.liveInfo);
        mLiveRoomRecordFragment = LiveRoomRecordFragment.getInstance(data.id);
        mLiveRoomGiftFragment = LiveRoomGiftFragment.getInstance(mLiveRoomId,
                data.liveHourId,
                data.flowerRefreshTime,
                data.liveStatus);
        listFragments.add(mLiveRoomIntroFragment);
        listFragments.add(mLiveRoomRecordFragment);
        listFragments.add(mLiveRoomGiftFragment);
        roomLiveTabGroup.setTabList(tabTitles);
        viewPagerLiveRoom.setAdapter(new LiveHomeActivity.LivePagerAdapter(getSupportFragmentManager(), listFragments, tabTitles));
        viewPagerLiveRoom.setOffscreenPageLimit(2);
        roomLiveTabGroup.setViewPager(viewPagerLiveRoom);
    }

    /**
     * Created lazily by addSubscription.
     */
    private CompositeDisposable mCompositeDisposable;

    public void addSubscription(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);
    }

    /**
     * Once disposed, the composite also disposes anything added to it later.
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible gift bar means the room has an hour id and the live has not ended; the flower
        // count is saved first and finish runs in the UPDATE_FLOWERS response, otherwise the
        // screen closes at once.
        if (llBottom.getVisibility() == View.VISIBLE) {
            new Thread(new LoadDataThread(UPDATE_FLOWERS)).start();
        } else {
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        //重新开始播放器
        liveView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止播放器
        liveView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The Rx interval, the poll timer and the player are all stopped before super.onDestroy so
        // none outlives the activity.
        onUnsubscribe();
        if (mTimer != null) {
            mTimer.cancel();
        }
        liveView.onDestroy();
        super.onDestroy();
    }
}
