/*
 * Shows the user's messages in two tabs, unhandled and handled, and opens a matching screen when a
 * message is tapped. Each load starts LoadDataThread with the selected tab as its request code.
 * That code comes back as what in getDataFunction and as msg.what in httpHandlerResultData, which
 * drops any reply whose code no longer equals mStatus. mStatus is the shared state: lodeNewData
 * flips it through changeStatus before starting a load, so a late reply for the old tab is
 * ignored. onResume reloads the current tab each time the screen comes back.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.MessageAdapter;
import cn.aldevan.party.bean.MessageBean;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.tv_unhandle)
    TextView tvUnhandle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.topbar_right_text)
    TextView topbarRightText;
    //网络请求分发状态
    private static final int UNHANDLE = 0;
    private static final int HANDLE = 1;
    /**
     * Holds UNHANDLE or HANDLE, and only changeStatus writes it.
     */
    private int mStatus = UNHANDLE;
    private MessageBean messageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        initTitle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreate, so returning from a screen
        // opened by a tap reloads the selected tab.
        new Thread(new LoadDataThread(mStatus)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // what is the tab (mStatus) the request is for. arg1, arg2 and obj play no part.
        return HttpDataService.getMessagerList(what);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        DialogShow.closeDialog();
        if (msg.what != mStatus) { // the reply of a tab no longer selected
            return;
        }
        // Each reply for the selected tab replaces the previous one, and initView builds a fresh
        // adapter for it.
        messageBean = new Gson().fromJson(json.toString(), MessageBean.class);

        initView(messageBean);


    }

    /**
     * The click listener reads the messageBean passed in rather than the field, so each position
     * maps into the same list this adapter shows.
     */
    private void initView(final MessageBean messageBean) {
        MessageAdapter messageAdapter = new MessageAdapter(messageBean.object);
        // A new layout manager is set on every reply, together with the new adapter.
        rvMessage.setLayoutManager(new LinearLayoutManager(MyMessageActivity.this));
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The message's vcType picks the screen, and any other type makes the tap do
                // nothing. For example, a 请假通知 item with originId 42 opens LeaveAuditingActivity
                // with nID 42.
                switch (messageBean.object.get(position).vcType) {
                    case "审核通知":
                        Intent intent1 = new Intent(MyMessageActivity.this, AuditingActivity.class);
                        // This type passes the message's own nID, whereas the other two types pass
                        // originId.
                        intent1.putExtra("nID", messageBean.object.get(position).nID);
                        startActivity(intent1);
                        break;
                    case "请假通知":
                        Intent intent2 = new Intent(MyMessageActivity.this, LeaveAuditingActivity.class);
                        intent2.putExtra("nID", messageBean.object.get(position).originId);
                        startActivity(intent2);
                        break;
                    case "会议通知":
                        Intent intent3 = new Intent(MyMessageActivity.this, MettingWebActivity.class);
                        // The page URL is HttpConstants.MEETING_WEB with originId appended, and
                        // the same id is also sent separately as nid.
                        intent3.putExtra("url", HttpConstants.MEETING_WEB + messageBean.object.get(position).originId)
                                .putExtra("nid", messageBean.object.get(position).originId)
                                .putExtra("isRush", true)
                                .putExtra("topTitle", "三会一课")
                                .putExtra("nShared", 2)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("我的消息");
        topbarLeftImg.setVisibility(View.VISIBLE);


    }

    /**
     * The back image closes the screen, and the two tabs ask for a tab switch.
     */
    @OnClick({R.id.topbar_left_img, R.id.tv_unhandle, R.id.tv_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tv_unhandle:
                lodeNewData(UNHANDLE);
                break;
            case R.id.tv_handle:
                lodeNewData(HANDLE);
                break;
        }
    }

    private void lodeNewData(int state) {
        // Tapping the tab that is already selected does nothing, so no duplicate request is sent.
        if (state == mStatus) {
            return;
        } else {
            // With only two states, toggling mStatus always reaches the requested tab. It must run
            // before the thread starts so that the request and the later reply check both use the
            // new tab.
            changeStatus();
            DialogShow.showRoundProcessDialog(MyMessageActivity.this);
            new Thread(new LoadDataThread(mStatus)).start();
        }
    }

    private void changeStatus() {
        // Flips mStatus under a lock on the activity and restyles both tabs to match. For example,
        // from UNHANDLE it sets HANDLE, makes tvHandle white on handle_sel, and makes tvUnhandle
        // black on unhandle_nor.
        synchronized (this) {
            switch (mStatus) {
                case UNHANDLE:
                    mStatus = HANDLE;
                    tvUnhandle.setTextColor(Color.BLACK);
                    tvUnhandle.setBackgroundResource(R.drawable.unhandle_nor);
                    tvHandle.setTextColor(Color.WHITE);
                    tvHandle.setBackgroundResource(R.drawable.handle_sel);

                    break;
                case HANDLE:
                    mStatus = UNHANDLE;
                    tvUnhandle.setTextColor(Color.WHITE);
                    tvUnhandle.setBackgroundResource(R.drawable.unhandle_sel);
                    tvHandle.setTextColor(Color.BLACK);
                    tvHandle.setBackgroundResource(R.drawable.handle_nor);
                    break;
            }
        }
    }
}
