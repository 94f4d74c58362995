/*
 * Shows one tab of live rooms. The type is read from the fragment arguments when the view is
 * created, and a request for that type's rooms starts at once. When the answer arrives it replaces
 * the adapter's rows and shows an empty label if no room came back.
 */
package cn.aldevan.party.live;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveListResponse;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * One tab of the live home: the recommended rooms (no type), or the rooms of one type.
 */
public class LiveListFragment extends BaseFragment {

    /**
     * Argument key for the type name; a null value selects the recommended rooms.
     */
    public static final String ARGUMENT_LIVE_TYPE = "ArgumentLiveType";
    public static final int GET_LIVE_LIST = 0x901;

    RecyclerView rvLiveList;
    TextView tvEmpty;

    private LiveListAdapter mAdapter;
    private String mLiveType;

    /** liveType null: the recommended rooms of the first tab. */
    public static LiveListFragment getInstance(String liveType) {
        // Passing the type through the arguments lets the fragment be rebuilt by the system with
        // the same type.
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_LIVE_TYPE, liveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        rvLiveList = view.findViewById(R.id.rvLiveList);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        // This must run before the request below, because getDataFunction picks the request from
        // mLiveType.
        mLiveType = getArguments().getString(ARGUMENT_LIVE_TYPE);
        rvLiveList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LiveListAdapter(getActivity());
        rvLiveList.setAdapter(mAdapter);
        new Thread(new LoadDataThread(GET_LIVE_LIST)).start();
        return view;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        if (what == GET_LIVE_LIST) {
            // A null type asks for the first recommended list; any other value is sent as the type
            // name, which LiveHomeActivity passes from vcDCName.
            return mLiveType == null ? HttpDataService.getFirstRecommedLiveList()
                    : HttpDataService.getRecommedLiveList(mLiveType);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        if (msg.what == GET_LIVE_LIST) {
            LiveListResponse response = new Gson().fromJson(json.toString(), LiveListResponse.class);
            // On a non-zero code nothing changes, so the rows and the empty label keep their
            // earlier state.
            if (response.code == 0) {
                mAdapter.resetDatas(response.result);
                tvEmpty.setVisibility(response.result == null || response.result.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
