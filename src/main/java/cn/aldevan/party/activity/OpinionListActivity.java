/*
 * Lists opinion-collection topics for the committee in App.nCommitteeId. Each resume shows a
 * progress dialog and starts LoadDataThread, and getDataFunction fetches the topics.
 * httpHandlerResultData then closes the dialog, parses the reply with Gson into OpinionListInfo,
 * and puts its objects into a new OpinionListAdapter.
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
import cn.aldevan.party.adapter.OpinionListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.OpinionListInfo;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class OpinionListActivity extends BaseActivity {
    @BindView(R.id.title)
    public TextView titleText;
    @BindView(R.id.topbar_left_img)
    public View topLeft;
    @BindView(R.id.opinion_list_listview)
    public ListView listView;

    private OpinionListAdapter opinionListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_list);
        ButterKnife.bind(this);
        titleText.setText("意见征集");
        topLeft.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

    }
    @Override
    protected void onResume() {
        super.onResume();
        DialogShow.showRoundProcessDialog(this);
        // Loading in onResume rather than onCreate refreshes the list each time the screen comes
        // back to the front.
        new Thread(new LoadDataThread()).start();
    }


    /**
     * 返回键
     */
    @OnClick(R.id.topbar_left_img)
    public void OnClick(View v) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // The arguments play no part. Every call requests the topics for the
        // current committee id.
        return HttpDataService.getOpinionTopics(App.nCommitteeId);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        DialogShow.closeDialog();
        OpinionListInfo opinionListInfo = new Gson().fromJson(json.toString(), OpinionListInfo.class);
        // A fresh adapter replaces the old one on each reply.
        opinionListAdapter = new OpinionListAdapter(this,opinionListInfo.objects);
        listView.setAdapter(opinionListAdapter);
        // An empty result still sets the adapter, which clears earlier rows, and then tells the
        // user that nothing was found.
        if (opinionListInfo.objects.size()==0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }
    }

}
