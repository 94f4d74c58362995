/*
 * Shows a paged list of news items in an XListView with pull-to-refresh and load-more, and opens a
 * web page for a tapped item. Loads run through LoadDataThread with REFRESH, INIT_DATA, LOAD_MORE
 * or TO_CHANGE_READ_STATUS. getDataFunction builds the request from that code, nPage, QUERY_SIZE,
 * the committee id and nId, and httpHandlerResultData merges the parsed IndexImage list into
 * dataList by the same code. The tapped item is kept in indexImage, so an EventBus Message with
 * what 1 can fetch and apply its new read status and click count.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.adapter.XListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 要闻
 *
 */

public class ImportantNewsFragment extends BaseFragment {
    // 下拉刷新
    private static final int REFRESH = 0;
    // 首次进入页面 默认加载
    private static final int INIT_DATA = 1;
    //更新数据（加载更多）
    private static final int LOAD_MORE = 2;
    public static final int TO_CHANGE_READ_STATUS = 3;
    // 默认查询的size
    private static final int QUERY_SIZE = 10;


    @BindView(R.id.xlist_listview)
    public XListView dataListView;

    private XListAdapter xListAdapter;
    /**
     * Refresh resets it to 1 and load-more increments it before the request; the next news query
     * sends its current value.
     */
    private int nPage = 1; // 默认第一页
    private List<IndexImage> dataList = new ArrayList<>();
    private boolean isInit;
    private boolean isLoad;
    private MainActivity activity;
    /**
     * The most recently tapped item, which is the one the read-status request and its result
     * update.
     */
    private IndexImage indexImage;
    private boolean loginIsRush = false;
    /**
     * Set through setNclass and sent as the last news-query parameter; it is 0 unless set first.
     */
    private int nId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_important_news, container, false);
        ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInit = true;
        activity = (MainActivity) getActivity();
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
        // The first page is requested as soon as the list listeners are wired.
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts an INIT_DATA load only after onActivityCreated has set isInit and while the fragment
     * is visible to the user, then marks isLoad.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        }
    }

    private void lazyLoad() {
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }//发送请求消息

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The flags are reset so a recreated view must pass onActivityCreated again before lazy
        // loading runs.
        isInit = false;
        isLoad = false;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // A read-status request is made only while visible and after an item was clicked;
        // otherwise null is returned. Every other case requests a news page.
        if (what == TO_CHANGE_READ_STATUS) {
            if (getUserVisibleHint() && indexImage != null) {
                return HttpDataService.getSingleReadStatus(String.valueOf(indexImage.nId));
            }
            return null;
        }
        return HttpDataService.getNews("首页广告", String.valueOf(nPage), String.valueOf(QUERY_SIZE), App.nCommitteeId, "" + nId);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        if (msg.what == TO_CHANGE_READ_STATUS) {
            // The "result" field becomes the item's status, and the "nClick" string is parsed into
            // its click count; Integer.valueOf throws NumberFormatException if that string is not
            // numeric.
            indexImage.nStatus = jsonObject.optInt("result");
            indexImage.nclick = Integer.valueOf(jsonObject.optString("nClick"));
            xListAdapter.notifyDataSetChanged();
        } else {
            JSONArray data = jsonObject.optJSONArray("objects");
            List<IndexImage> list = new Gson().fromJson(data.toString(), new TypeToken<List<IndexImage>>() {
            }.getType());
            switch (msg.what) {
                // REFRESH has no break: after stopping the indicator it falls into INIT_DATA,
                // which replaces the list and adapter with page 1.
                case REFRESH:
                    dataListView.stopRefresh();
                    dataList = new ArrayList<>();
                case INIT_DATA:
                    dataList.clear();
                    dataList.addAll(list);
                    xListAdapter = new XListAdapter(activity, dataList);
                    dataListView.setAdapter(xListAdapter);
                    // Load-more stays enabled only after a full page; 10 items returned enables
                    // it, while 7 means no further page and disables it.
                    dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
                    break;
                case LOAD_MORE:
                    // The next page is appended to the existing list, and the current adapter is
                    // notified rather than replaced.
                    dataList.addAll(list);
                    xListAdapter.notifyDataSetChanged();
                    dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
                    break;
                default:
                    dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        if (msg.what == 1) {
            new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list counts a header row as position 0, so position 1 maps to dataList index 0.
            indexImage = dataList.get(position - 1);
            Intent intent = new Intent(activity, IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);
            intent.putExtra("icon", indexImage.vcPath);
            intent.putExtra("topTitle", "要闻");
            intent.putExtra("nShared",indexImage.nShared);
            intent.putExtra("describe",indexImage.vcDescribe);
            intent.putExtra("isRush",true);
            startActivity(intent);
        }
    };

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            nPage = 1;
            new Thread(new LoadDataThread(REFRESH)).start();
        }

        @Override
        public void onLoadMore() {
            // For example, after page 1 has loaded, the first load-more requests page 2.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    /**
     * Stores the id that getDataFunction sends with every news query.
     */
    public void setNclass(int nId) {
        this.nId = nId;
    }
}
