/*
 * Search entry screen. It keeps past keywords as one comma-separated string in preferences under
 * SP_LIVE_SEARCH_HISTORY, lists them through LiveSearchIndexAdapter and opens
 * LiveSearchResultActivity for a keyword. The keyboard's search action saves the trimmed text,
 * reloads the list and starts the search. onResume also reloads, and the clear-history row empties
 * the string after a confirmation dialog.
 */
package cn.aldevan.party.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveSearchIndexActivity extends BaseActivity implements LiveSearchIndexAdapter.OnItemClickListener {

    public final String TAG = "SearchIndex";
    /**
     * Preference key of the history string; with three saved searches the stored value looks like
     * "live,music,news".
     */
    public static final String SP_LIVE_SEARCH_HISTORY = "SpLiveSearchHistory";

    RecyclerView rvSearchHistory;
    RelativeLayout llSearchHistoryTitle;
    EditText etSearchLive;

    private LiveSearchIndexAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_index);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAdapter = new LiveSearchIndexAdapter(new ArrayList<String>(), this, this);
        rvSearchHistory.setAdapter(mAdapter);

        etSearchLive.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning true consumes it, and other
                // actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //search   隐藏键盘
                    dismissKeybroad(etSearchLive);
                    // Saved before initData runs, so the reloaded list already holds the new
                    // keyword.
                    saveHistorySearch(etSearchLive.getText().toString().trim());
                    //查找因为有删除的操作，所以列表的操作都需要重新进行加载
                    initData();
                    onSearchByKeyWord(etSearchLive.getText().toString().trim());
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is rebuilt from preferences each time the screen
        // comes back.
        initData();
    }

    /**
     * Appends keyWord unless an identical entry exists. Example: stored "a,b" with keyword "c"
     * becomes "a,b,c", while "b" leaves it unchanged. The match is exact, so a difference in case
     * counts as a new entry.
     */
    private void saveHistorySearch(String keyWord) {
        boolean isExistHistory = false;
        String searchHistory = preferencesUtil.getString(SP_LIVE_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(searchHistory)) {
            String[] historyArray = searchHistory.split(",");
            List<String> historyList = Arrays.asList(historyArray);
            for (String history : historyList) {
                if (history.equals(keyWord)) {
                    isExistHistory = true;
                    break;
                }
            }

            if (!isExistHistory) {
                searchHistory += "," + keyWord;
                preferencesUtil.putString(SP_LIVE_SEARCH_HISTORY, searchHistory);
            }
        } else {
            searchHistory += keyWord;
            preferencesUtil.putString(SP_LIVE_SEARCH_HISTORY, searchHistory);
        }
    }

    private void initData() {
        String searchHistory = preferencesUtil.getString(SP_LIVE_SEARCH_HISTORY);
        Log.d(TAG, "---searchHistory----" + searchHistory);
        // Empty history hides the title row and empties the adapter. Otherwise the string is split
        // on commas and replaces the adapter's rows, so a keyword that contains a comma shows up
        // as separate entries.
        if (TextUtils.isEmpty(searchHistory)) {
            llSearchHistoryTitle.setVisibility(View.GONE);
            mAdapter.reset();
        } else {
            llSearchHistoryTitle.setVisibility(View.VISIBLE);
            String[] historyArray = searchHistory.split(",");
            List<String> historyList = Arrays.asList(historyArray);
            mAdapter.refreshDatas(historyList);

        }

    }


    /**
     * Implements LiveSearchIndexAdapter.OnItemClickListener and is also called directly after a
     * typed search; the keyword goes to LiveSearchResultActivity as INTENT_LIVE_SEARCH_NAME.
     */
    @Override
    public void onSearchByKeyWord(String keyWord) {
        Intent intent = new Intent(LiveSearchIndexActivity.this,
                LiveSearchResultActivity.class);
        intent.putExtra(LiveSearchResultActivity.INTENT_LIVE_SEARCH_NAME, keyWord);
        startActivity(intent);
    }

    /**
     * Bound to btCancelSearch and llCleanHistory by the generated view binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btCancelSearch:
                finish();
                break;
            case R.id.llCleanHistory:
                //清空缓存数据及 那个适配器更新
                showCleanHistoryWarn();
                break;
            default:
                break;
        }
    }

    public void showCleanHistoryWarn() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否清空历史搜索记录")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing an empty string makes initData take its empty branch, which
                        // hides the title and clears the list.
                        preferencesUtil.putString(SP_LIVE_SEARCH_HISTORY, "");
                        initData();
                    }
                }).setNegativeButton("否", null)
                .show();
    }
}
