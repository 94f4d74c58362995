/*
 * Shows a log list from HttpDataService.getMyPartyLog in a pull-to-refresh view. onCreate sets the
 * title, configures the refresh view and starts request code 1 behind a progress dialog; a
 * pull-down starts the same request again. getDataFunction turns code 1 into the log request.
 * httpHandlerResultData stops the refresh animation and rebuilds the list when the parsed result
 * flag is true.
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
import cn.aldevan.party.adapter.MyPartyLogAdapter;
import cn.aldevan.party.bean.MyPartyLogInfo;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class MyMembershipMoneyActivity extends BaseActivity {


    public ImageButton topbarLeftImg;
    public TextView title;
    public XRefreshView xrefreshView;
    public RecyclerView rlMembershipMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymembership_money);
        ButterKnife.bind(this);
        initTitle();
        initRefresh();
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(1)).start();
    }

    /**
     * Sets the fixed title text and shows the back image.
     */
    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("我的党费");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }

    private void initRefresh() {
        // Only pull-down refresh is on; loading more at the bottom is off, both by pull and
        // automatically.
        xrefreshView.setPullLoadEnable(false);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setSilenceLoadMore(true);
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down reruns request 1 without the progress dialog; the result handler
                // ends the refresh.
                new Thread(new LoadDataThread(1)).start();
            }
        });
        xrefreshView.setPreLoadCount(5);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int which, int arg1, int arg2, Object obj) {
        switch (which) {
            case 1:
                return HttpDataService.getMyPartyLog();
        }
        return super.getDataFunction(which, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject root) {
        // Dialog and refresh are stopped before the base handling runs, which here comes last.
        DialogShow.closeDialog();
        switch (msg.what) {
            case 1:
                // Runs for every code-1 result, even when result is false, so the refresh header
                // is stopped in either case.
                xrefreshView.stopRefresh(true);
                final MyPartyLogInfo moneyLogInfo = new Gson().fromJson(root.toString(), MyPartyLogInfo.class);
                if (moneyLogInfo.result) {
                    initView(moneyLogInfo);
                }
                break;
        }
        super.httpHandlerResultData(msg, root);
    }

    private void initView(final MyPartyLogInfo moneyLogInfo) {
        // The adapter is replaced on each refresh rather than updated in place.
        MyPartyLogAdapter adapter=new MyPartyLogAdapter(moneyLogInfo.objects);
        rlMembershipMoney.setLayoutManager(new LinearLayoutManager(this));
        rlMembershipMoney.setAdapter(adapter);
    }

    public void onClick(View view) {
        // Closes the screen only for the top bar's left image; other ids are ignored.
        if (view.getId() == R.id.topbar_left_img)
            finish();
    }
}
