/*
 * Shows a paged news list for the home-page function type passed in the intent, and tracks whether
 * an opened item has been read. The first load, pull-to-refresh and load-more each start a
 * LoadDataThread with a code (INIT_DATA, REFRESH, LOAD_MORE). getDataFunction fetches a page of
 * news, and httpHandlerResultData switches on msg.what to rebuild or extend dataList. Tapping an
 * item opens a web page for a result; on an OK return while logged in, TO_CHANGE_READ_STATUS
 * fetches that item's read status and writes it into the shared indexImage before the adapter
 * redraws.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.XListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XListActivity extends BaseActivity {
    private String functionType;// 首页功能类型

    private XListAdapter xListAdapter;// 适配器

    @BindView(R.id.title)
    public TextView titleText;// 标题
    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;// 左侧返回按钮
    @BindView(R.id.xlist_listview)
    public XListView dataListView;// 数据列表

    private static final int REFRESH = 0;// 刷新
    private static final int LOAD_MORE = 2;// 加载
    private static final int INIT_DATA = 1;// 初始化数据
    /**
     * One-based page number shared by the listeners and getDataFunction; it is reset to 1 on
     * refresh and increased by one before each load-more.
     */
    private int nPage = 1;// 当前查询页码
    private static final int QUERY_SIZE = 10;// 每次查询数量
    /**
     * Set on item click and read later when the read-status result arrives, so it must still name
     * the item opened last.
     */
    private IndexImage indexImage;// 点击的item
    private List<IndexImage> dataList;// 数据集合
    public static final int TO_CHANGE_READ_STATUS = 3;// 改变阅读状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlist);
        ButterKnife.bind(this);
        functionType = getIntent().getStringExtra("functionType");
        // 显示标题名称
        if ("主题教育".equals(functionType)) {
            titleText.setText("专题教育");
        } else {
            titleText.setText(functionType);
        }
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
        // The dialog opened here is closed by httpHandlerResultData once the first page has been
        // handled.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();// 查询数据
    }

    public void onClick(View v) {
        finish();
    }

    /**
     * 查询数据
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Paging reads the field nPage, not arg1. Each listener sets nPage before it starts its
        // thread.
        if (what == TO_CHANGE_READ_STATUS)// 改变阅读状态
            return HttpDataService.getSingleReadStatus(String.valueOf(indexImage.nId));
        return HttpDataService.getNews(functionType, String.valueOf(nPage), String.valueOf(QUERY_SIZE),
                App.nCommitteeId, "");
    }

    /**
     * 公共部分处理查询数据
     */
    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // 修改阅读状态数据结构
        if (msg.what == TO_CHANGE_READ_STATUS) {
            // The result field becomes the item's status; a missing field yields 0 through optInt.
            this.indexImage.nStatus = jsonObject.optInt("result");
            xListAdapter.notifyDataSetChanged();
            return;
        } else {
            // 解析数据
            JSONArray jsonArray = jsonObject.optJSONArray("objects");
            // Parses the objects array into IndexImage beans; the type token keeps the list's
            // element type for Gson.
            List<IndexImage> tempList = new Gson().fromJson(jsonArray.toString(),
                    new TypeToken<List<IndexImage>>() {
                    }.getType());
            switch (msg.what) {
                // 刷新
                case REFRESH:
                    // No break: after stopping the refresh animation, a refresh falls through and
                    // replaces the whole list just as the first load does.
                    dataListView.stopRefresh();
                case INIT_DATA:
                    if (tempList.size() == 0)
                        Toast.makeText(XListActivity.this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
                    dataList = new ArrayList<IndexImage>();
                    dataList.addAll(tempList);
                    xListAdapter = new XListAdapter(this, dataList);// 实例化数据适配器
                    dataListView.setAdapter(xListAdapter);
                    // Load-more is offered only when a full page came back: 10 items enables it,
                    // while 7 items shows the end has been reached.
                    dataListView.setPullLoadEnable(tempList.size() == QUERY_SIZE ? true : false);// 分页查询时每页最大条数
                    DialogShow.closeDialog();
                    break;
                // 加载
                case LOAD_MORE:
                    // Appends to the list the adapter already holds, so notifyDataSetChanged is
                    // enough and no new adapter is needed.
                    dataList.addAll(tempList);
                    xListAdapter.notifyDataSetChanged();
                    dataListView.setPullLoadEnable(tempList.size() == QUERY_SIZE ? true : false);// 分页查询时每页最大条数
                    DialogShow.closeDialog();
                    break;
                default:
                    dataListView.setPullLoadEnable(tempList.size() == QUERY_SIZE ? true : false);// 分页查询时每页最大条数
                    DialogShow.closeDialog();
            }
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position is shifted down by one, so list position 1 maps to dataList index 0.
            indexImage = dataList.get(position - 1);// 获取点击ITEM的对象
            Intent intent = new Intent(XListActivity.this, IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);// 新闻url
            intent.putExtra("icon", indexImage.vcPath);// 新闻图标
            intent.putExtra("topTitle", functionType);// 页面标题
            intent.putExtra("nShared", indexImage.nShared);// 新闻是否分享
            intent.putExtra("describe", indexImage.vcDescribe);
            // The request code TO_CHANGE_READ_STATUS is matched in onActivityResult when the web
            // page returns.
            startActivityForResult(intent, TO_CHANGE_READ_STATUS);// 启动到页面并带有返回值
        }
    };
    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            nPage = 1;
            DialogShow.showRoundProcessDialog(XListActivity.this);
            new Thread(new LoadDataThread(REFRESH)).start();
        }

        @Override
        public void onLoadMore() {
            // nPage is incremented before the thread starts so the query asks for the next page,
            // for example page 2 after the first load.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    // 监听页面返回，判断是否需要修改阅读状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The read status is refreshed only for a logged-in user and only when the web page
        // finished with RESULT_OK.
        if (App.loginStatus && (resultCode == RESULT_OK)) {
            switch (requestCode) {
                // 改变阅读状态
                case TO_CHANGE_READ_STATUS:
                    new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
