/*
 * Shows one news category as a paged pull-to-refresh list. setNclass supplies the category id and
 * title that each list request sends, and the first load reads them, so it must be called before
 * the view is created. INIT_DATA, REFRESH and LOAD_MORE all request page nPage, and
 * httpHandlerResultData replaces or extends dataList from the "objects" array. Tapping a row opens
 * it in a web screen and remembers it. EventBus code 1 then fetches that item's read status and
 * click count and redraws the list.
 */
package cn.aldevan.party.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.adapter.XListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.fragment.base.BaseFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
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

public class NewsFragment extends BaseFragment {
    private List<IndexImage> dataList;
    private static final int INIT_DATA = 1;
    private static final int REFRESH = 0;
    private static final int LOAD_MORE = 2;
    public static final int TO_CHANGE_READ_STATUS = 3;

    /**
     * Category id and title from setNclass; the title also becomes the web screen's top title.
     */
    private int nId;
    private String functionType;

    XListView dataListView;

    //初始化页面
    private int nPage = 1;
    //初始化每页请求数量
    private static final int QUERY_SIZE = 10;

    private XListAdapter xListAdapter;

    Unbinder unbinder;
    /**
     * Last tapped item, shared by the click listener, the read-status request and its result.
     */
    private IndexImage indexImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
        new Thread(new LoadDataThread(INIT_DATA)).start();

        return view;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Row positions are treated as one ahead of dataList indexes, so position 1 reads
            // dataList.get(0).
            indexImage = dataList.get(position - 1);

            Intent intent = new Intent(getActivity(), IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);
            intent.putExtra("icon", indexImage.vcPath);
            intent.putExtra("newsTitle", indexImage.vcTitle);
            intent.putExtra("topTitle", functionType);
            intent.putExtra("nShared", indexImage.nShared);
            intent.putExtra("describe", indexImage.vcDescribe);
            intent.putExtra("isRush", true);
            startActivity(intent);
        }
    };

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            nPage = 1;
            DialogShow.showRoundProcessDialog(getActivity());
            new Thread(new LoadDataThread(REFRESH)).start();
        }

        @Override
        public void onLoadMore() {
            // Advanced before the thread starts so the request asks for the next page, for example
            // page 2 after the first ten items.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // The read-status call is made only while the fragment is visible and an item was clicked;
        // hidden tabs skip it. Every other code, including INIT_DATA, REFRESH and LOAD_MORE,
        // requests page nPage of the list.
        if (what == TO_CHANGE_READ_STATUS) {
            if (getUserVisibleHint() && null != indexImage) {
                Log.e("indexImage.nId", "indexImage.nId" + indexImage.nId);
                return HttpDataService.getSingleReadStatus(String.valueOf(indexImage.nId));
            }
            return null;
        } else {
            return HttpDataService.getNews(functionType, String.valueOf(nPage), String.valueOf(QUERY_SIZE),App.nCommitteeId, nId+ "");
        }
    }


    @Override
    protected void httpHandlerResultData(Message message, JSONObject object) {
        if (message.what == TO_CHANGE_READ_STATUS) {
            // indexImage is the same object held in dataList, so notifyDataSetChanged redraws its
            // row with the new status and count.
            indexImage.nStatus = object.optInt("result");
            indexImage.nclick = Integer.valueOf(object.optString("nClick"));
            xListAdapter.notifyDataSetChanged();
        } else {
            // TypeToken keeps the IndexImage element type, which a plain List class would lose, so
            // Gson builds typed items.
            JSONArray arr = object.optJSONArray("objects");
            Gson gson = new Gson();
            List<IndexImage> list = gson.fromJson(arr.toString(), new TypeToken<List<IndexImage>>() {
            }.getType());

            switch (message.what) {
                case INIT_DATA:
                    //初始化数据，赋值给页面控件
                case REFRESH:
                    if (message.what == REFRESH) {
                        dataListView.stopRefresh();
                    }
                    // On a visible tab, an empty page only shows a toast and keeps the current
                    // list. On a hidden tab, an empty page reaches the else branch and replaces
                    // the list with an empty one.
                    if (list.size() == 0 && getUserVisibleHint()) {
                        Toast.makeText(getActivity(), "没有查到相关信息", Toast.LENGTH_SHORT).show();
                        DialogShow.closeDialog();
                    } else {
                        if (message.what == INIT_DATA || message.what == REFRESH) {
                            dataList = new ArrayList<>();
                        }
                        dataList.addAll(list);
                        xListAdapter = new XListAdapter(getActivity(), dataList);
                        dataListView.setAdapter(xListAdapter);
                        dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
                        DialogShow.closeDialog();
                    }
                    break;
                case LOAD_MORE:
                    // Appends to the existing adapter's list; for example, 10 items followed by a
                    // page of 4 gives 14 rows and turns load-more off.
                    dataList.addAll(list);
                    xListAdapter.notifyDataSetChanged();
                    dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
                    DialogShow.closeDialog();
                    break;
                default:
                    dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
                    DialogShow.closeDialog();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        switch (message.what) {
            case 1:
                new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
                break;
            default:
                break;
        }

    }

    public void setNclass(int nId, String functionType) {
        this.nId = nId;
        this.functionType = functionType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
