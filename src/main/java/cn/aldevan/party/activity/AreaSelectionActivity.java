/*
 * Shows a list of committees for the user to pick from and stores the choice app-wide. onCreate
 * binds the views, sets up the title and pull-to-refresh, shows a progress dialog and starts a
 * LoadDataThread with INIT_DATA. getDataFunction maps that code to the committee-list request, and
 * httpHandlerResultData parses the reply and rebuilds the list in initView. A pull-down refresh
 * starts the same load again. Tapping a row stores the committee id in App.nCommitteeId, posts two
 * EventBus messages and closes the screen.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.AreaSelectionAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.CommitteeListInfo;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

/**
 * 地域选择
 */
public class AreaSelectionActivity extends BaseActivity{
    /**
     * Both the first load and every refresh pass this code, so getDataFunction and
     * httpHandlerResultData handle them the same way.
     */
    public static final int INIT_DATA = 1; //加载数据

    //=============================对应的控件成员变量===================================
    ImageButton mTopbarLeftImg;

    TextView mTitle;

    TextView mTopbarLeftText;

    RecyclerView mRlAreaSelect;//列表展示

    XRefreshView xrefreshView;

    TextView emptyText;

    //============================成员变量===============================
    private AreaSelectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selection);
        // Must run after setContentView, because the views it binds come from the layout that call
        // inflates; initTitle and initRefresh rely on those fields.
        ButterKnife.bind(this);
        initTitle();
        initRefresh();
        //请求委员会
        DialogShow.showRoundProcessDialog(this);
        // The progress dialog opened just above is closed in httpHandlerResultData.
        new Thread(new BaseActivity.LoadDataThread(INIT_DATA)).start();
    }

    private void initTitle() {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("示例平台");
        setTextSize(mTitle);
        mTopbarLeftImg.setVisibility(View.VISIBLE);
    }

    private void initRefresh() {
        // Only pull-down refresh is enabled, because the whole list arrives in one request and
        // there is nothing to load at the bottom.
        xrefreshView.setPullLoadEnable(false);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setSilenceLoadMore(true);
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each pull starts a new thread with the same code as onCreate, so its reply goes
                // through initView again.
                new Thread(new LoadDataThread(INIT_DATA)).start();
            }
        });
        //设置预加载数量
        xrefreshView.setPreLoadCount(5);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case INIT_DATA:
                return HttpDataService.getCommitteeList();
        }
        // Codes other than INIT_DATA go to the base implementation.
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // The dialog is closed before the code check, so it does not stay up for a reply with any
        // other code.
        DialogShow.closeDialog();
        if (msg.what == INIT_DATA) {
            // The refresh header is released whatever the result flag says. When result is false,
            // the list already shown stays as it was.
            xrefreshView.stopRefresh(true);
            // The JSONObject is turned back into text so that Gson can map it onto
            // CommitteeListInfo.
            CommitteeListInfo committeeListInfo = new Gson().fromJson(jsonObject.toString(), CommitteeListInfo.class);
            if (committeeListInfo.result) {
                initView(committeeListInfo);
            }
        }
        super.httpHandlerResultData(msg, jsonObject);
    }

    private void initView(CommitteeListInfo committeeListInfo) {
        // Runs on every successful load, so each load replaces the layout manager and the adapter.
        mRlAreaSelect.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AreaSelectionAdapter(committeeListInfo.objects);
        // The new adapter is attached even when the list is empty, so no row of an earlier load
        // stays shown.
        mRlAreaSelect.setAdapter(mAdapter);
        if (mAdapter.getData().isEmpty()) {//没有可展示的数据
            emptyText.setVisibility(View.VISIBLE);
        }else{
            // The empty text is hidden here, so a non-empty refresh after an empty one removes it.
            emptyText.setVisibility(View.GONE);
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Appending "" turns the numeric id into a String, so an id of 12 is stored as
                // "12".
                App.nCommitteeId = mAdapter.getData().get(position).nId+"";
                Message message = Message.obtain();
                // The id is stored before either message is posted, so a subscriber that reads
                // App.nCommitteeId on receipt sees the new value; 10004 and 10006 are two separate
                // what codes.
                message.what = 10004;
                EventBus.getDefault().post(message);

                Message message1 = Message.obtain();
                message1.what = 10006;
                EventBus.getDefault().post(message1);

                // The screen closes only after the id is stored and both messages are posted.
                AreaSelectionActivity.this.finish();
            }
        });
    }

    /**
     * Called from the top-left image's listener in the binding; no other id is handled.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }
}
