/*
 * Shows a live room's gift list and, while the room is live, polls the server for it. getInstance
 * packs the arguments, and initView reads them, sizes and attaches a LiveGiftAdapter, and starts a
 * daemon Timer only when status is 1. Each tick runs the shared task on the timer thread, which
 * stores the GET_GIFT request's map in result and posts an empty GET_GIFT message to httpHandler.
 * httpHandlerResultData parses the JSON and appends non-empty lists, and stopTimer and onDestroy
 * cancel polling.
 */
package cn.aldevan.party.live;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveFlowerListResponse;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.display.DisplayUtil;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LiveRoomGiftFragment extends BaseFragment implements LiveGiftAdapter.OnAddItemListener {
    public static final String TAG = "Gift";
    public static final String ARGUMENT_LIVE_ROOM_ID = "ArgumentLiveRoomId";
    public static final String ARGUMENT_LIVE_HOUR_ID = "ArgumentLiveHourId";
    public static final String ARGUMENT_LIVE_MSG_INTERVAL = "ArgumentLiveMsgInterval";
    public static final String ARGUMENT_LIVE_STATUS = "ArgumentLiveStatus";
    /**
     * Message code that links the request in getDataFunction to the parsing in
     * httpHandlerResultData.
     */
    public static final int GET_GIFT = 0x701;

    RecyclerView rvGift;

    private LiveGiftAdapter mAdapter;
    private Timer mTimer;
    /**
     * Runs on the Timer thread: the request blocks here, and only an empty GET_GIFT message goes
     * to httpHandler, which is left to deliver the stored result. A TimerTask can be scheduled
     * once only, so each new Timer runs it through a fresh task.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            result = getDataFunction(GET_GIFT, 0, 0, null);
            Message message = httpHandler.obtainMessage(GET_GIFT, 0, 0, null);
            httpHandler.sendMessage(message);
        }
    };
    private CompositeDisposable mCompositeDisposable;
    //传递过来的直播间对应的id 在接口调用的时候需要
    private Integer mLiveRoomId;
    private Integer mLiveHourId;
    /**
     * Polling period in seconds; it is multiplied by 1000 when scheduled.
     */
    private Integer mInterval;
    /**
     * Number of 40 dp rows that fit in the screen height left after 374 dp; it is passed to the
     * adapter.
     */
    private int mScreenContainNum;
    private Integer mLiveStatus;

    /**
     * roomId, interval and status are unboxed into the bundle, so a null in any of them throws
     * NullPointerException. Only a null hourId is allowed, and it is stored as -1, which later
     * leaves the list unset.
     */
    public static LiveRoomGiftFragment getInstance(Integer roomId, Integer hourId, Integer interval, Integer status) {
        LiveRoomGiftFragment fragment = new LiveRoomGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_LIVE_ROOM_ID, roomId);
        bundle.putInt(ARGUMENT_LIVE_HOUR_ID, hourId == null ? -1 : hourId);
        bundle.putInt(ARGUMENT_LIVE_MSG_INTERVAL, interval);
        bundle.putInt(ARGUMENT_LIVE_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_gift, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mLiveRoomId = getArguments().getInt(ARGUMENT_LIVE_ROOM_ID);
        Log.d(TAG, "---mLiveRoomId---" + mLiveRoomId);
        mLiveHourId = getArguments().getInt(ARGUMENT_LIVE_HOUR_ID);
        Log.d(TAG, "---mLiveHourId---" + mLiveHourId);
        mInterval = getArguments().getInt(ARGUMENT_LIVE_MSG_INTERVAL);
        Log.d(TAG, "----mInterval----" + mInterval);
        mLiveStatus = getArguments().getInt(ARGUMENT_LIVE_STATUS);
        Log.d(TAG, "---mLiveStatus----" + mLiveStatus);

        // getInt returns a primitive, so mLiveHourId is never null here. A -1 returns before the
        // adapter exists, so no list is attached and no timer starts.
        if (mLiveHourId == null || mLiveHourId == -1) {
            return;
        }
        //总体高度减去374dp，再除以每个条目的高度来判断当前最多能够容纳多少个条目
        mScreenContainNum = (DisplayUtil.getScreenHeight(getActivity()) -
                DisplayUtil.dp2px(getActivity(), 374)) /
                DisplayUtil.dp2px(getActivity(), 40);
        // Example: on a 1920 px screen where dp2px gives 1122 for 374 dp and 120 for 40 dp, (1920
        // - 1122) / 120 = 6 after integer division.
        Log.d(TAG, "---当前能够容纳的条数----" + mScreenContainNum);

        mAdapter = new LiveGiftAdapter(getActivity(), mScreenContainNum, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rvGift.setLayoutManager(layoutManager);
        rvGift.setAdapter(mAdapter);

        //直播中才刷新和添加，其他状态不需要添加
        if (mLiveStatus != null && mLiveStatus == 1) {
            initMsgRefreshAndPresent();
        }

    }


    private void initMsgRefreshAndPresent() {

        // Daemon timer, so it never keeps the process alive. The first run is immediate and the
        // period is in milliseconds. An interval of 0 or less makes schedule throw
        // IllegalArgumentException.
        // A view made again (pager or back stack) comes here again: the earlier timer stops first.
        stopTimer();
        mTimer = new Timer(true);
        // mInterval is in seconds, so 5 gives a 5000 ms period. Each tick calls the shared task's
        // run directly, so the shared task is never scheduled itself.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 0, mInterval * 1000);

    }

    @Override
    public void onAddSingleItem() {
        // Callback from LiveGiftAdapter, which gets this fragment as its listener; it scrolls
        // smoothly to the last position so the newest gift is in view.
        rvGift.getLayoutManager().smoothScrollToPosition(rvGift, null, mAdapter.getItemCount() - 1);

    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object object) {
        switch (what) {
            case GET_GIFT:
                // Called from task on the timer thread, so the request blocks there and not on the
                // UI thread; other codes fall through to the base class.
                return HttpDataService.getFlowersList(mLiveHourId, mLiveRoomId);
            default:
                break;
        }
        return super.getDataFunction(what, arg1, arg2, object);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject object) {
        String json = object.toString();
        Log.d(TAG, "---json---" + json);

        switch (msg.what) {
            case GET_GIFT:
                // A non-zero code or a null or empty result list leaves the adapter unchanged; a
                // non-empty list is appended.
                LiveFlowerListResponse flowerListResponse = new Gson().fromJson(json, LiveFlowerListResponse.class);
                if (flowerListResponse.code == 0) {
                    if (flowerListResponse.result != null && flowerListResponse.result.size() > 0) {
                        //处理数据 然后刷新适配器
                        mAdapter.addDatas(flowerListResponse.result);
                    }
                }

                break;
            default:
                break;
        }

    }

    //fragment切换的时候需要停止定时器
    public void stopTimer() {
        // Cancelling leaves mTimer set, and a cancelled Timer cannot schedule again, which is why
        // initMsgRefreshAndPresent always builds a new one; a repeated cancel does nothing.
        if (null != mTimer) {
            mTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops further ticks, so no request or message follows the fragment's destruction.
        if (null != mTimer) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
