/*
 * Lists either paged exam topics or questionnaire topics in a pull-to-refresh list, chosen by
 * mType. A pull-down or onResume sets mpage to 1 and reloads; a pull-up increments mpage and loads
 * the next page. httpHandlerResultData either replaces the adapter on page 1 or appends to it. For
 * questionnaires it opens a web page for the tapped item.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.ExamListAdapter;
import cn.aldevan.party.adapter.TopicListAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.ExamTopic;
import cn.aldevan.party.bean.TopicListBean;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamListActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView titleText;

    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;

    @BindView(R.id.exam_list_listview)
    public ListView examListView;

    @BindView(R.id.x_refresh)
    XRefreshView xrefreshView;

    private ExamListAdapter examListAdapter;

    /**
     * Title shown in the top bar and, for exams, sent with each request.
     */
    private String functionType;

    private int mType;

    private static final int ITEM_CLICK = 1;
    private TopicListAdapter topicListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_list);
        ButterKnife.bind(this);
        functionType = getIntent().getStringExtra("functionType");
        // Without the extra (the "问卷调查"/"在线考试" entries) the function name decides: questionnaires
        // are type 4, exams type 2. Only 2 and 4 lead to a request.
        mType = getIntent().getIntExtra("type", "问卷调查".equals(functionType) ? 4 : 2);
        titleText.setText(functionType);
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
        initRefresh();
    }

    /**
     * Current exam page, starting at 1; questionnaire requests ignore it.
     */
    private int mpage = 1;

    private void initRefresh() {
        xrefreshView.setPullLoadEnable(true);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setSilenceLoadMore(false);
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(new  XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

                mpage = 1;
                // The code passed to LoadDataThread is not read, because getDataFunction and
                // httpHandlerResultData switch on mType.
                new Thread(new LoadDataThread(1)).start();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Incremented before the request; an empty page undoes it in
                // httpHandlerResultData.
                mpage++;
                new Thread(new LoadDataThread(1)).start();
            }

        });
        xrefreshView.setPreLoadCount(5);
    }

    @Override
    protected void onResume() {
        DialogShow.showRoundProcessDialog(this);
        mpage = 1; // the reload shows the first page again, as a pull-down does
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
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2,
                                                      Object params) {
        // Any type other than 2 or 4 gets null.
        switch (mType) {
            case 2:
                return HttpDataService.getTopics(functionType, App.nCommitteeId, mpage);
            case 4:
                return HttpDataService.getTopicsList();
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jobj) {
        // Both indicators are stopped, whichever one started the load.
        xrefreshView.stopLoadMore();
        xrefreshView.stopRefresh();
        DialogShow.closeDialog();
        JSONArray jArray = jobj.optJSONArray("objects");
        switch (mType) {
            case 2:
                //noinspection unchecked
                List<ExamTopic> data =  new Gson().fromJson(jArray.toString(),  new TypeToken<List<ExamTopic>>(){}.getType());
                // On page 1 an empty result only shows a toast and leaves the previous adapter, if
                // any, in place.
                if (mpage == 1) {
                    if (data.size() == 0) {
                        Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
                    } else {
                        examListAdapter = new ExamListAdapter(ExamListActivity.this, data);
                        examListView.setAdapter(examListAdapter);
                    }
                } else {
                    if (data.size() == 0) {
                        Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                        // An empty later page rolls mpage back: after page 3 comes back empty,
                        // mpage is 2 again and the next pull-up asks for page 3 once more.
                        mpage--;
                    } else {
                        // Appends to the adapter's own list and hands it back, keeping earlier
                        // pages above the new rows.
                        List old = examListAdapter.getData();
                        old.addAll(data);
                        examListAdapter.setNewData(old);
                    }
                }
                break;
            case 4:
                // Questionnaires are parsed from the whole response into TopicListBean rather than
                // from the objects array alone.
                TopicListBean topicListBean = new Gson().fromJson(jobj.toString(), TopicListBean.class);
                // Each load, a pull-up included, replaces the adapter with the full list, because
                // mpage is not used here.
                topicListAdapter = new TopicListAdapter(this, topicListBean.objects);
                examListView.setAdapter(topicListAdapter);
                // The listener reads topicListBean from this response, so it opens the item shown
                // in the latest list.
                examListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ExamListActivity.this, IndexImageWebActivity.class);
                        // The web page address is GETTOPICS_CONTENT with the tapped item's nId as
                        // its query parameter.
                        intent.putExtra("url", HttpConstants.GETTOPICS_CONTENT + "?nId=" + topicListBean.objects.get(position).nId);
                        intent.putExtra("topTitle", functionType);
                        startActivity(intent);
                    }
                });

                DialogShow.closeDialog();
                if (topicListBean.objects.size() == 0) {
                    Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
