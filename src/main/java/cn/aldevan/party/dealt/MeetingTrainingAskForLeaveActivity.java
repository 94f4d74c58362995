/*
 * Shows the meeting or training rows passed in by the detail page and submits a leave request with
 * the typed reason. The extras give the module, where "2" titles the page 培训请假 and the value is
 * also sent with the request, and the detail result as JSON, whose nOriginId is the id sent.
 * Submitting stores the trimmed reason, shows a progress dialog and starts a worker request; the
 * reply's msg is always shown, and only code 0 closes the screen.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.AskForLeaveResponse;
import cn.aldevan.party.dealt.entity.GetMeetingDetailResponse;
import cn.aldevan.party.dealt.widget.ReadFormItem;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 会议/培训请假: shows the meeting (extra "IntentResultData", the detail's result as JSON) and asks
 * for leave with a reason. On success it returns RESULT_OK so the detail page reloads.
 */
public class MeetingTrainingAskForLeaveActivity extends BaseActivity {

    private static final int ASK_FOR_LEAVE = 0x61;

    /**
     * The module from the caller, sent unchanged with the request; any value other than "2", null
     * included, titles the page 会议请假.
     */
    private String mModeles;
    private GetMeetingDetailResponse.ResultData mResultData;
    private EditText etLeaveReason;
    /**
     * Set on the UI thread before the request starts; getDataFunction sends this copy rather than
     * the field's live text.
     */
    private String mReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_ask_for_leave);
        mModeles = getIntent().getStringExtra("IntentModeles");
        mResultData = GsonUtil.fromJson(getIntent().getStringExtra("IntentResultData"), GetMeetingDetailResponse.ResultData.class);
        ((TextView) findViewById(R.id.tvTitle)).setText("2".equals(mModeles) ? "培训请假" : "会议请假");
        etLeaveReason = findViewById(R.id.etLeaveReason);

        LinearLayout llContainer = findViewById(R.id.llContainer);
        // With no parsed result or no meetingContent, the row list stays empty.
        if (mResultData != null && mResultData.meetingContent != null) {
            for (GetMeetingDetailResponse.ContentItemData item : mResultData.meetingContent) {
                llContainer.addView(new ReadFormItem(this).setLabel(item.label).setContent(item.content));
            }
        }

        findViewById(R.id.left_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btSubmitLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = etLeaveReason.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and sends
                // nothing.
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(MeetingTrainingAskForLeaveActivity.this, "请输入请假原因", Toast.LENGTH_LONG).show();
                    return;
                }
                mReason = reason;
                DialogShow.showRoundProcessDialog(MeetingTrainingAskForLeaveActivity.this);
                new Thread(new LoadDataThread(ASK_FOR_LEAVE)).start();
            }
        });
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        if (what == ASK_FOR_LEAVE) {
            return HttpDataService.meetingAskLeave(String.valueOf(mResultData.nOriginId), mModeles, mReason);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        if (msg.what == ASK_FOR_LEAVE) {
            // Closes the progress dialog opened by the submit click before the result is shown.
            DialogShow.closeDialog();
            AskForLeaveResponse response = GsonUtil.fromJson(json.toString(), AskForLeaveResponse.class);
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            // On a non-zero code the screen stays open with the typed reason still in the field,
            // so the user can submit again.
            if (response.code == 0) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
