/*
 * Lists the user's training items in a RecyclerView and opens MineTrainingDetailActivity for a
 * tapped item. init attaches a TrainingIndexAdapter and starts a MINE_TRAINING_LIST load.
 * getDataFunction maps that code to HttpDataService.getMineTrainingList, and httpHandlerResultData
 * passes the reply into the adapter. When the detail screen comes back with RESULT_OK for
 * REQUEST_REFRESH, the adapter is cleared and the list is fetched again.
 */
package cn.aldevan.party.training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.training.entity.GetMineTrainingIndexListResponse;
import cn.aldevan.party.training.entity.MineTrainingItem;
import cn.aldevan.party.utils.GsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class TrainingIndexActivity extends BaseActivity implements TrainingIndexAdapter.OnItemClickListener {

    private static final String TAG                 = "Vote";
    private static final int    MINE_TRAINING_LIST  = 0x71;

    /**
     * Request code for the detail screen; that screen's finish always sets RESULT_OK, so every
     * return from it triggers a reload.
     */
    public static final int     REQUEST_REFRESH     = 0x1001;

    RecyclerView rvTrainingIndex;

    private TrainingIndexAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_index);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mAdapter = new TrainingIndexAdapter(this, this);
        rvTrainingIndex.setAdapter(mAdapter);

        new Thread(new LoadDataThread(MINE_TRAINING_LIST)).start();
    }

    /**
     * Wired to R.id.left_select by TrainingIndexActivity_ViewBinding; clicks on any other id are
     * ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_select:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case MINE_TRAINING_LIST:
                return HttpDataService.getMineTrainingList();
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jObject) {
        switch (msg.what) {
            case MINE_TRAINING_LIST: {
                String jsonData = jObject.toString();
                Log.d(TAG, "--我的培训列表----" + jsonData);
                initMineTrainingList(jsonData);
                break;
            }
            default:
                break;
        }
    }

    private void initMineTrainingList(String jsonData) {
        GetMineTrainingIndexListResponse response = GsonUtil.fromJson(jsonData, GetMineTrainingIndexListResponse.class);
        // code 1 is a failure reply; a missing result or inner list also leaves the adapter
        // unchanged.
        if (response.code == 1) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }
        if (response.result == null || response.result.result == null) {
            return;
        }
        // Appends rather than replaces, so a reload relies on reset having cleared the adapter
        // first.
        mAdapter.addDatas(response.result.result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REFRESH) {
                // 清空列表并重新加载数据
                mAdapter.reset();
                new Thread(new LoadDataThread(MINE_TRAINING_LIST)).start();
            }
        }
    }

    @Override
    public void onItemClick(MineTrainingItem item) {
        Intent intent = new Intent(this, MineTrainingDetailActivity.class);
        // The item travels as JSON and is parsed back with GsonUtil in the detail screen.
        intent.putExtra(MineTrainingDetailActivity.INTENT_MINE_TRAINING_ITEM, GsonUtil.toJsonString(item));
        startActivityForResult(intent, REQUEST_REFRESH);
    }
}
