/*
 * Lists the notices of one module, taken from an intent extra, in two groups headed "未读消息" and
 * "已读消息". One request loads the list. A tap either opens the notice directly, or first marks an
 * unread notice that needs no decision and opens it once that answer arrives. The notice is opened
 * for a result, so a RESULT_OK on return reloads the list. The shared mOpening field carries the
 * tapped notice from the click to both the mark request and openMessage.
 */
package cn.aldevan.party.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.MessageHandleFilter;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.message.entity.MessageNoticeResponse;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The notices of one module (extra "IntentModuleType": "1" system, "2" meetings), unread ones under
 * "未读消息" and read ones under "已读消息". A tapped notice opens its screen through
 * MessageHandleFilter; an unread one that asks for no decision is marked read first.
 */
public class MessageNoticeActivity extends BaseActivity {

    /**
     * The three codes keep the list request, the mark request and the returning screen apart.
     */
    private static final int GET_MESSAGE = 0x41;
    private static final int REMOVE_UNHANDLE = 0x42;
    private static final int REQUEST_REFRESH = 0x1002;

    /**
     * Also sent as the module of the list request.
     */
    private String mModuleType;
    private TextView tvEmpty;
    private MessageNoticeAdapterTemp mAdapter;
    /**
     * Set on every click, before either branch, because openMessage and the mark request both read
     * it.
     */
    private MessageEntity mOpening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        mModuleType = getIntent().getStringExtra("IntentModuleType");
        ((TextView) findViewById(R.id.tvTitle)).setText("2".equals(mModuleType) ? "会议消息" : "系统消息");
        tvEmpty = findViewById(R.id.tvEmpty);
        findViewById(R.id.left_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new MessageNoticeAdapterTemp(this);
        mAdapter.setOnMessageClickListener(new MessageNoticeAdapterTemp.OnMessageClickListener() {
            @Override
            public void onMessageClick(MessageEntity entity) {
                mOpening = entity;
                // Reuses HandleFragment's rule, so the same message types skip a decision here as
                // in the to-do list.
                if (entity.nMessageStatus == 0 && HandleFragment.needsNoDecision(entity)) {
                    new Thread(new LoadDataThread(REMOVE_UNHANDLE)).start();
                } else {
                    openMessage();
                }
            }
        });
        ((RecyclerView) findViewById(R.id.rvNotice)).setAdapter(mAdapter);
        new Thread(new LoadDataThread(GET_MESSAGE)).start();
    }

    private void openMessage() {
        // The opened screen is started for a result so that its RESULT_OK can trigger the reload
        // in onActivityResult.
        startActivityForResult(MessageHandleFilter.getHandleMessageIntent(this, mOpening), REQUEST_REFRESH);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_MESSAGE:
                // No status is sent, so both read and unread notices arrive, and the grouping
                // below splits them.
                return HttpDataService.getMessage2(mModuleType, null);
            case REMOVE_UNHANDLE:
                return HttpDataService.removeUnhandleMsg(String.valueOf(mOpening.nId));
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        switch (msg.what) {
            case GET_MESSAGE:
                MessageNoticeResponse response = GsonUtil.fromJson(json.toString(), MessageNoticeResponse.class);
                List<Object> unread = new ArrayList<>();
                List<Object> read = new ArrayList<>();
                if (response.messageList != null) {
                    // Status 0 counts as unread and every other status as read; the server's order
                    // is kept within each group.
                    for (MessageEntity entity : response.messageList) {
                        (entity.nMessageStatus == 0 ? unread : read).add(entity);
                    }
                }
                List<Object> items = new ArrayList<>();
                // A header is added only for a group that has notices. Statuses [0, 1, 0] give
                // ["未读消息", first, third, "已读消息", second].
                if (!unread.isEmpty()) {
                    items.add("未读消息");
                    items.addAll(unread);
                }
                if (!read.isEmpty()) {
                    items.add("已读消息");
                    items.addAll(read);
                }
                // Clearing first makes a reload replace the rows instead of adding to them.
                mAdapter.reset();
                mAdapter.addDatas(items);
                // The empty label shows only when neither group has a notice, because headers are
                // added only for non-empty groups.
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case REMOVE_UNHANDLE:
                // Opened whatever the answer; the list is reloaded when the screen comes back.
                openMessage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that closes without RESULT_OK leaves the list as it was.
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK) {
            new Thread(new LoadDataThread(GET_MESSAGE)).start();
        }
    }
}
