/*
 * Lists vote topics and opens one for detail. On creation it binds views and starts a background
 * load tagged VOTE_LIST. getDataFunction answers that tag with the vote list request, and
 * httpHandlerResultData passes the JSON reply to initVoteList, which fills the RecyclerView
 * adapter. Tapping a row opens VoteDetailActivity for a result, and a RESULT_OK reply to
 * REQUEST_REFRESH repeats the same load.
 */
package cn.aldevan.party.vote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.vote.entity.GetVoteListResponse;
import cn.aldevan.party.vote.entity.VoteItem;

import java.util.Map;

import org.json.JSONObject;

public class VoteIndexActivity extends BaseActivity implements VoteIndexAdapter.OnItemClickListener {

    /**
     * Set by ButterKnife.bind in onCreate from R.id.rvVoteIndex; it is null before binding.
     */
    RecyclerView rvVoteIndex;
    /**
     * Request code 0x1001 (4097) for the detail screen; onActivityResult checks it before
     * reloading.
     */
    public static final int REQUEST_REFRESH = 0x1001;
    private static final String TAG = "Vote";
    /**
     * Tag shared by the load thread, getDataFunction and httpHandlerResultData. getDataFunction
     * passes other tags on to the base class, while httpHandlerResultData ignores them.
     */
    private static final int VOTE_LIST = 113;

    private VoteIndexAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_index);
        // Binding must happen before the load starts, because the reply sets an adapter on
        // rvVoteIndex.
        ButterKnife.bind(this);

        new Thread(new LoadDataThread(VOTE_LIST)).start();
    }

    /**
     * Called by the view binding for R.id.left_select, which closes the screen; other ids do
     * nothing.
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
            case VOTE_LIST:
                return HttpDataService.getVoteList();
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject obj) {
        if (msg.what == VOTE_LIST) {
            final String json = obj.toString();
            Log.d(TAG, "--学习计划列表----" + json);

            initVoteList(json);
        }
    }

    private void initVoteList(String detail) {
        GetVoteListResponse getVoteListResponse = GsonUtil.fromJson(detail, GetVoteListResponse.class);

        // The first response creates the adapter. Later responses replace the items shown.
        if(mAdapter == null) {
            mAdapter = new VoteIndexAdapter(this, getVoteListResponse.result,this);
            rvVoteIndex.setAdapter(mAdapter);
        }else {
            mAdapter.reset();
            mAdapter.addDatas(getVoteListResponse.result);
        }
    }

    @Override
    public void onItemClick(VoteItem item) {
        Intent intent = new Intent(this,VoteDetailActivity.class);
        intent.putExtra(VoteDetailActivity.INTENT_TOPIC_ID,item.topicId);
        intent.putExtra(VoteDetailActivity.INTENT_VC_JURY_NO,item.vcJuryNo);

        // Only the detail page's goBack sets RESULT_OK. Leaving through its back button sets no
        // result, so Android reports RESULT_CANCELED and the list is not reloaded.
        startActivityForResult(intent,REQUEST_REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == RESULT_OK && requestCode == REQUEST_REFRESH) {
            new Thread(new LoadDataThread(VOTE_LIST)).start();
        }
    }
}
