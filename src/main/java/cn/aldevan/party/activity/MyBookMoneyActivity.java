/*
 * Shows the user's balance and a list of log entries. onCreate shows a progress dialog and starts
 * two LoadDataThreads at once. getDataFunction maps INIT_BOOKMONEY to the balance request and
 * INIT_LIST_DATA to the log request, and httpHandlerResultData fills the text view or the list
 * according to msg.what. The two results may arrive in either order, and each one closes the
 * dialog.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.MyBookMoneyAdapyer;
import cn.aldevan.party.bean.MyBookMoneyBean;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class MyBookMoneyActivity extends BaseActivity {

    /**
     * Request codes used both to start the threads and to pick the matching case in the result
     * handler.
     */
    private static final int INIT_BOOKMONEY = 100;
    private static final int INIT_LIST_DATA = 101;
    ImageView topbarLeftImg;
    RelativeLayout tutorLl;
    TextView tutorDialog;
    TextView tvMybookmoney;
    RecyclerView rlMybookmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybookmoney);
        ButterKnife.bind(this);
        DialogShow.showRoundProcessDialog(this);
        // Both requests run in parallel rather than one after the other.
        new Thread(new LoadDataThread(INIT_BOOKMONEY)).start();
        new Thread(new LoadDataThread(INIT_LIST_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int which, int arg1, int arg2, Object obj) {
        switch (which) {
            case INIT_BOOKMONEY:
                return HttpDataService.getMyTokenMoney();
            case INIT_LIST_DATA:
                return HttpDataService.getMyTokenPayLog();
        }
        return super.getDataFunction(which, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject root) {
        super.httpHandlerResultData(msg, root);
        DialogShow.closeDialog();
        switch (msg.what) {
            case INIT_BOOKMONEY:
                // The balance text is set only when result is true; otherwise the view keeps
                // whatever text the layout gives it.
                if (root.optBoolean("result")) {
                    tvMybookmoney.setText(root.optString("objects"));
                }
                break;
            case INIT_LIST_DATA:
                final MyBookMoneyBean bean = new Gson().fromJson(root.toString(), MyBookMoneyBean.class);
                // The list is built only when the parsed result flag is true; otherwise the list
                // stays as it was.
                if (bean.result) {
                    initView(bean);
                }
                break;
        }
    }


    private void initView(final MyBookMoneyBean bean) {
        // A new adapter and layout manager are set on each call.
        MyBookMoneyAdapyer adapter = new MyBookMoneyAdapyer(bean.objects);
        rlMybookmoney.setLayoutManager(new LinearLayoutManager(this));
        rlMybookmoney.setAdapter(adapter);
    }

    /**
     * Bound to the top bar's left image; closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
