/*
 * Lists vote topics fetched from the server, optionally only those the user has already answered.
 * Each onResume shows a loading dialog and starts the base class's LoadDataThread, so the list
 * reloads whenever the screen comes back to the front, such as after a vote is submitted
 * elsewhere. getDataFunction supplies the request, and httpHandlerResultData builds the adapter
 * from the reply and closes the dialog.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.VoteListAdapter;
import cn.aldevan.party.bean.VoteTopic;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投票信息
 */
public class VoteListActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView titleText;
    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;

    @BindView(R.id.vote_list_listview)
    public ListView voteListView;
    private VoteListAdapter voteListAdapter;
    /**
     * Read from the "voted" extra, defaulting to false. When true, only topics whose answer has a
     * checked option are shown.
     */
    private boolean voted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_list);
        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        voted = intent.getBooleanExtra("voted", false);

        titleText.setText("投票列表");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only on creation, so the topics are refetched each time.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
        super.onResume();
    }

    @OnClick({R.id.topbar_left_img})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbar_left_img:
            finish();
            break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return HttpDataService.getVoteTopics();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // Topics are read from the "objects" array and parsed with Gson into a VoteTopic list.
        JSONArray objects = result.optJSONArray("objects");
        List<VoteTopic> topics = new Gson().fromJson(objects.toString(), new TypeToken<List<VoteTopic>>() {
        }.getType());
        // Filtering keeps, for example, 2 of 5 topics when 2 have checked answers. A new adapter
        // replaces the old one on each load.
        if (voted) {
            List<VoteTopic> votedTopics = new ArrayList<>();
            for (VoteTopic topic : topics) {
                if (topic.getIsVoted().hasChecked()) {
                    votedTopics.add(topic);
                }
            }
            topics = votedTopics;
        }
        voteListAdapter = new VoteListAdapter(VoteListActivity.this, topics);
        voteListView.setAdapter(voteListAdapter);
        // The empty check runs after filtering, so a list emptied by the filter also shows the
        // toast.
        if (topics.size() == 0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }
        DialogShow.closeDialog();
    }

}
