/*
 * Lists the discussion topics fetched from HttpDataService. onResume shows a progress dialog and
 * starts a LoadDataThread; the topics come back through getDataFunction, and httpHandlerResultData
 * parses the "objects" array into DiscussionTopic beans, sets a fresh adapter on the ListView and
 * closes the dialog. The back image only finishes the activity.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.DiscussionListAdapter;
import cn.aldevan.party.bean.DiscussionTopic;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.gson.GsonHandler;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @说明： 民主评议
 */

public class DiscussionListActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.topbar_left_img)
    public View topLeft;

    @BindView(R.id.discussion_list_list_view)
    public ListView listView;

    private DiscussionListAdapter discussionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion_list);
        // Binding has to come after setContentView, because the generated binding looks the views
        // up in the window's decor view.
        ButterKnife.bind(this);

        title.setText("民主评议");
        title.setVisibility(View.VISIBLE);
        topLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from another screen reloads the list.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
        super.onResume();
    }

    @OnClick({R.id.topbar_left_img})
    public void OnClick(View view) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2,
                                                      Object params) {
        return HttpDataService.getDiscussionsTopics();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jobj) {
        JSONArray jArray = jobj.optJSONArray("objects");
        //noinspection unchecked
        List<DiscussionTopic> topicDatas =  GsonHandler.getGson().fromJson(jArray.toString(),  new TypeToken<List<DiscussionTopic>>(){}.getType());


        // A new adapter replaces whatever a previous load showed, so each reload rebuilds the list
        // rather than adding to it.
        discussionListAdapter = new DiscussionListAdapter(this, topicDatas);
        listView.setAdapter(discussionListAdapter);

        DialogShow.closeDialog();
        // An empty result still sets an empty adapter; the toast only tells the user that nothing
        // was found.
        if (topicDatas.size() == 0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }



    }
}
