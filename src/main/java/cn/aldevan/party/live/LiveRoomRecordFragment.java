/*
 * Shows a two-column grid of a live room's recorded videos. initView reads the room id that
 * getInstance stored, attaches a LiveRoomRecordAdapter and starts a LoadDataThread for
 * GET_RECORD_LIST, which getDataFunction maps to the record-list request. httpHandlerResultData
 * parses the reply and appends it. Tapping a record opens LiveRecordActivity for a result, and a
 * RESULT_OK return clears and reloads the grid.
 */
package cn.aldevan.party.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveRecordData;
import cn.aldevan.party.bean.LiveRecordListResponse;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class LiveRoomRecordFragment extends BaseFragment implements LiveRoomRecordAdapter.OnItemClickListener {

    public static final String TAG = "Record";
    /**
     * Message code shared by getDataFunction and httpHandlerResultData.
     */
    public static final int GET_RECORD_LIST = 0x501;
    /**
     * Request code for LiveRecordActivity; a RESULT_OK return with this code triggers a reload.
     */
    public static final int REQUEST_REFRESH = 0x2002;
    public static final String ARGUMENT_LIVE_ROOM_ID = "ArgumentLiveRoomId";
    RecyclerView rvLiveRecord;

    private LiveRoomRecordAdapter mAdapter;
    private int mLiveRoomId;

    public static LiveRoomRecordFragment getInstance(int liveRoomId) {
        LiveRoomRecordFragment fragment = new LiveRoomRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_LIVE_ROOM_ID, liveRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_record, container, false);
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

        rvLiveRecord.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new LiveRoomRecordAdapter(getActivity(), this);
        rvLiveRecord.setAdapter(mAdapter);

        // The load runs off the UI thread. The adapter is attached first, so the reply has an
        // adapter to fill.
        new Thread(new LoadDataThread(GET_RECORD_LIST)).start();

    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object object) {
        switch (what) {
            case GET_RECORD_LIST:
                return HttpDataService.getRecordList(mLiveRoomId);
            default:
                break;
        }

        return super.getDataFunction(what, arg1, arg2, object);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject object) {
        String json = object.toString();
        switch (msg.what) {
            case GET_RECORD_LIST:
                LiveRecordListResponse recordListResponse = new Gson().fromJson(json, LiveRecordListResponse.class);
                // The records are appended only when the code is 0 and there is at least one
                // record; otherwise the grid stays as it is.
                if (recordListResponse.code == 0
                        && recordListResponse.result.size() > 0) {
                    mAdapter.addDatas(recordListResponse.result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_REFRESH) {
            // Reset comes before the reload because addDatas appends, and the old rows would
            // otherwise appear twice.
            mAdapter.reset();
            new Thread(new LoadDataThread(GET_RECORD_LIST)).start();
        }
    }

    @Override
    public void onItemClick(LiveRecordData liveData) {
        Intent intent = new Intent(getActivity(), LiveRecordActivity.class);
        // The record travels as a Gson JSON string under INTENT_LIVE_RECORD, to be parsed back
        // into a LiveRecordData.
        intent.putExtra(LiveRecordActivity.INTENT_LIVE_RECORD, new Gson().toJson(liveData));
        startActivityForResult(intent, REQUEST_REFRESH);
    }
}
