/*
 * Shows a score passed in by the caller and a paged list of learning-log entries, each of which
 * opens a web page when tapped. onCreate sets up the list and starts the first load with a
 * progress dialog. Each load runs getDataFunction off the UI thread with the shared page counter
 * nPage, and the result comes back to httpHandlerResultData under the same request code. Refresh
 * resets nPage to 1 and rebuilds the list, while load-more increments nPage and appends. The
 * INIT_DATA or REFRESH path must run before LOAD_MORE, because it creates dataList and
 * xListAdapter.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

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

public class PocketTutorResultActivity extends BaseActivity {
    private static final int REFRESH = 0;
    private static final int INIT_DATA = 1;
    private static final int LOAD_MORE = 2;
    private static final int QUERY_SIZE = 10;
    /**
     * One-based page number sent to the server; only the pull listeners change it.
     */
    private int nPage = 1;

    public TextView scoreText;
    public XListView dataListView;

    private List<IndexImage> dataList;

    private XListAdapter xListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pocket_tutor_result);
        ButterKnife.bind(this);

        // A missing "score" extra shows as "0.0".
        scoreText.setText(String.valueOf(getIntent().getDoubleExtra("score", 0)));
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);

        DialogShow.showRoundProcessDialog(PocketTutorResultActivity.this);
        // The list is built only when this request returns; until then dataList and xListAdapter
        // are null.
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    public void onClick(View view) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // The request code is ignored here; every load asks for page nPage with QUERY_SIZE rows,
        // so nPage must be set before the thread starts.
        return HttpDataService.getPocketTutorLog(String.valueOf(nPage),String.valueOf(QUERY_SIZE), App.nCommitteeId);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        JSONArray dataArray = result.optJSONArray("objects");
        List<IndexImage> taskList = new Gson().fromJson(dataArray.toString(), new TypeToken<List<IndexImage>>() {
        }.getType());
        switch (msg.what) {
            // No break: a refresh stops the pull indicator and then falls through to rebuild the
            // list exactly as the first load does.
            case REFRESH:
                dataListView.stopRefresh();
            case INIT_DATA:
                if (taskList.size() == 0) {
                    Toast.makeText(PocketTutorResultActivity.this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
                }
                dataList = new ArrayList<IndexImage>();
                dataList.addAll(taskList);
                xListAdapter = new XListAdapter(PocketTutorResultActivity.this, dataList, true);
                dataListView.setAdapter(xListAdapter);
                // A full page suggests more rows exist. 10 rows enables pull-to-load, while 7 rows
                // disables it so the last page is not requested again.
                dataListView.setPullLoadEnable(taskList.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;
            case LOAD_MORE:
                // Appends to the list the adapter already holds, so notifyDataSetChanged is enough
                // and no new adapter is needed.
                dataList.addAll(taskList);
                xListAdapter.notifyDataSetChanged();
                dataListView.setPullLoadEnable(taskList.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;
            default:
                dataListView.setPullLoadEnable(taskList.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;
        }
    }

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        public void onRefresh() {
            nPage = 1;
            DialogShow.showRoundProcessDialog(PocketTutorResultActivity.this);
            new Thread(new LoadDataThread(REFRESH)).start();
        }

        public void onLoadMore() {
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is one ahead of the data index, so position 1 maps to dataList
            // index 0.
            IndexImage indexImage = dataList.get(position - 1);
            Intent intent = new Intent(PocketTutorResultActivity.this, IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);
            intent.putExtra("icon", indexImage.vcPath);
            intent.putExtra("topTitle", "我的学习");
            intent.putExtra("nShared", indexImage.nShared);
            intent.putExtra("describe", indexImage.vcDescribe);
            startActivity(intent);
        }
    };
}
