/*
 * Searches news by keyword, keeps the last ten search keys, and opens a result's web page. Each
 * search reads the trimmed text field, puts the key at the top of the history, shows a progress
 * dialog and starts a LoadDataThread. getDataFunction maps that request to
 * HttpDataService.searchNews. httpHandlerResultData parses the reply into the result list. Opening
 * a result stores it in indexImage. A successful return from the web page, while logged in,
 * refetches that item's read status and click count. The history list is shared by the search
 * code, the history adapter's delete buttons, and onStop, which saves it to preferences.
 */
package cn.aldevan.party.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.NewsAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.bean.NewsInfo;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    /**
     * Request code for a keyword search. It is passed to LoadDataThread and handled again by
     * getDataFunction and httpHandlerResultData.
     */
    public static final int SEARCH_DATA=134; //搜索
    public RecyclerView rlSearchHistory;
    public EditText editSearch;
    public Button btnSearch;
    public LinearLayout llRel;
    public RecyclerView rlSearchNews;
    private String vcPlatform = "e党建"; //查询平台
    /**
     * Every search asks for page 1 of up to 100 items. Nothing here changes these two values.
     */
    private int nPageNo = 1; //当前页码
    private int nPageSize = 100; //每页记录数
    /**
     * Newest first, at most 10 entries after each search. The adapter holds this list too, so
     * deletes in the adapter change it directly.
     */
    private List<String> historyList; //查询历史记录
    private String key;
    private SearchHistoryAdapter histortAdapter;
    private NewsAdapter newsAdapter;
    private InputMethodManager imm;
    /**
     * The result last opened. The read-status request and its reply both act on this item, so it
     * must be set before TO_CHANGE_READ_STATUS is sent.
     */
    private IndexImage indexImage;
    public static final int TO_CHANGE_READ_STATUS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initTitle reads editSearch to get the input
        // method service.
        initTitle();
        initHistory();

        // While the field has focus the history shows in place of the results. Losing focus, as
        // hideInputWindow forces, brings the results back.
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    rlSearchHistory.setVisibility(View.VISIBLE);
                    rlSearchNews.setVisibility(View.GONE);
                } else {
                    rlSearchHistory.setVisibility(View.GONE);
                    rlSearchNews.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the outer layout hides the keyboard and clears focus, which switches back to the
        // result list.
        llRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputWindow(SearchActivity.this);
            }
        });
    }

    private void initTitle() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
        imm = (InputMethodManager) editSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard first so the field loses focus and the results list is shown. It
            // then searches and refreshes the history view. setNewData is used because searchData
            // may have reassigned historyList to a new list, which the adapter would not otherwise
            // see.
            case R.id.btn_search:
                hideInputWindow(this);
                searchData();
                if (histortAdapter==null) {
                    // The adapter is created lazily here when no saved history existed at startup.
                    createHisAdapter();
                } else {
                    histortAdapter.setNewData(historyList);
                }
                break;
        }
    }

    private void createHisAdapter() {
        histortAdapter = new SearchHistoryAdapter(historyList);
        rlSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rlSearchHistory.setAdapter(histortAdapter);

        histortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Puts the tapped entry into the field, because searchData reads its key from
                // editSearch, not from this position.
                key=histortAdapter.getData().get(position);
                editSearch.setText(key);
                hideInputWindow(SearchActivity.this);
                searchData();
                histortAdapter.setNewData(historyList);
            }
        });
    }

    /**
     * 初始化查询历史记录列表
     */
    private void initHistory() {
        historyList=preferencesUtil.getList("historyList",String.class);
        if (historyList==null) {
            historyList=new ArrayList<>();
       }
        // With an empty history no adapter is made yet. The first search creates it.
        if (historyList.size()!=0) {
            createHisAdapter();
        }
    }


    /**
     * 网络加载
     */
    private void searchData() {
        key = editSearch.getText().toString().trim();
        // Blank or whitespace-only input only shows a toast, so nothing is recorded or sent.
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            // A key searched twice appears twice; it is not moved or merged.
            historyList.add(0,key);
            // For example, with 10 stored keys a new search makes 11, and the oldest (index 10) is
            // dropped.
            if (historyList.size()>10) {
                historyList=historyList.subList(0,10);
            }
            DialogShow.showRoundProcessDialog(this);
            new Thread(new LoadDataThread(SEARCH_DATA, key)).start();
        }
    }

    /**
     * 根据不同操作（由requestCode标识）执行不同的联网操作
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case TO_CHANGE_READ_STATUS:
                // Uses the id of the item the user last opened, set in the result click listener.
                return HttpDataService.getSingleReadStatus(String.valueOf(indexImage.nId));
            case SEARCH_DATA:
                // For SEARCH_DATA the thread's object is the key passed by searchData.
                String vcKey = (String) obj;
                return HttpDataService.searchNews(this.nPageNo, this.nPageSize, vcKey,App.nCommitteeId);
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        switch (msg.what) {
            case TO_CHANGE_READ_STATUS:
                // Copies the server's read status and click count onto the opened item, then
                // redraws the list. nClick arrives as a string and is parsed; a non-numeric value
                // throws NumberFormatException.
                indexImage.nStatus= json.optInt("result");
                indexImage.nclick=Integer.valueOf(json.optString("nClick"));
                newsAdapter.notifyDataSetChanged();
                break;
            case SEARCH_DATA:
                // The whole reply is mapped by Gson to NewsInfo, whose objects list becomes the
                // result rows.
                NewsInfo newsInfo = new Gson().fromJson(json.toString(), NewsInfo.class);
                initView(newsInfo.objects);
                break;
        }


    }

    private void initView(List<IndexImage> indexImages) {
        // The first reply creates the adapter and layout manager. Later replies only replace its
        // data.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(indexImages);
            rlSearchNews.setLayoutManager(new LinearLayoutManager(this));
            rlSearchNews.setAdapter(newsAdapter);
        } else {
            newsAdapter.setNewData(indexImages);
            newsAdapter.notifyDataSetChanged();
        }
        // With no results, an empty placeholder view is attached under the list's parent.
        if (newsAdapter.getData().isEmpty()){
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view,
                    (ViewGroup) rlSearchNews.getParent(), false);
            newsAdapter.setEmptyView(emptyView);
        }

        // Reattached on every reply; each call replaces the previous listener.
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                indexImage = newsAdapter.getData().get(position);
                Intent intent = new Intent(SearchActivity.this, IndexImageWebActivity.class);
                intent.putExtra("url", indexImage.url);
                intent.putExtra("icon", indexImage.vcPath);
                intent.putExtra("topTitle", indexImage.vcType);
                intent.putExtra("nShared", indexImage.nShared);
                intent.putExtra("describe", indexImage.vcDescribe);
                // The request code brings the result back to onActivityResult, which refreshes
                // this item's read status.
                startActivityForResult(intent, TO_CHANGE_READ_STATUS);
            }
        });
    }

    /**
     * 保存查询历史记录到sp
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Writes the current history, including deletions, each time the activity leaves the
        // screen.
        preferencesUtil.putList("historyList",historyList);
    }

    class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchHistoryAdapter(List<String> data) {
            super(R.layout.item_seachhistory, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_his, s);
            baseViewHolder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the row at its current position from the shared history list, then
                    // hands the list back to the adapter to redraw.
                    historyList.remove(baseViewHolder.getLayoutPosition());
                    setNewData(historyList);
                }
            });
        }
    }

    /**
     * Only the null check uses the argument. The keyboard is hidden from this activity's own
     * window, and only once its decor view and token exist. Clearing focus afterwards triggers the
     * focus listener to show results.
     */
    public void hideInputWindow(Activity context) {
        if (context == null) return;
        // 强制隐藏键盘
        View decorView = getWindow().peekDecorView();
        if (decorView != null && decorView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        editSearch.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only a logged-in user's successful return triggers the refresh; other results fall
       // through to the base class.
       if (App.loginStatus&&resultCode==RESULT_OK){
            switch (requestCode) {
                case TO_CHANGE_READ_STATUS:
                    new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
