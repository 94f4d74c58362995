/*
 * Lists the live rooms that match a keyword, given as an intent extra, reusing LiveListAdapter for
 * the rows. The keyword both titles the screen and is sent with the one request started in
 * onCreate. The answer fills the list; otherwise the empty label shows "none found" or the
 * server's message.
 */
package cn.aldevan.party.live;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.LiveListResponse;
import cn.aldevan.party.service.HttpDataService;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * Rooms whose name holds the keyword of extra "IntentLiveSearchName"; an empty keyword lists all.
 */
public class LiveSearchResultActivity extends BaseActivity {

    /**
     * Intent extra key for the keyword.
     */
    public static final String INTENT_LIVE_SEARCH_NAME = "IntentLiveSearchName";
    /**
     * Request code for the search, matched in getDataFunction and httpHandlerResultData.
     */
    public static final int GET_SEARCH_RESULT = 0x802;

    TextView tvTitle;
    TextView tvEmpty;
    RecyclerView rvLiveResult;

    private LiveListAdapter mAdapter;
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_result);
        tvTitle = findViewById(R.id.tvTitle);
        tvEmpty = findViewById(R.id.tvEmpty);
        rvLiveResult = findViewById(R.id.rvLiveResult);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mKeyWord = getIntent().getStringExtra(INTENT_LIVE_SEARCH_NAME);
        // A missing extra becomes an empty string, which titles the screen "全部直播" and is sent as
        // the keyword.
        if (mKeyWord == null) {
            mKeyWord = "";
        }
        tvTitle.setText(mKeyWord.isEmpty() ? "全部直播" : mKeyWord);
        rvLiveResult.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LiveListAdapter(this);
        rvLiveResult.setAdapter(mAdapter);
        new Thread(new LoadDataThread(GET_SEARCH_RESULT)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        if (what == GET_SEARCH_RESULT) {
            return HttpDataService.getAllLiveList(mKeyWord);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        if (msg.what == GET_SEARCH_RESULT) {
            LiveListResponse response = new Gson().fromJson(json.toString(), LiveListResponse.class);
            // On success, an empty or null result shows the empty label.
            if (response.code == 0) {
                mAdapter.resetDatas(response.result);
                tvEmpty.setVisibility(response.result == null || response.result.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On failure, the server's message replaces the empty label's text; the rows stay
                // as they were, which is empty on the first load.
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(response.msg);
            }
        }
    }
}
