package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.GetLeaveResponse;
import cn.aldevan.party.dealt.entity.GetTrainingLeaveResponse;
import cn.aldevan.party.dealt.entity.LeaveCheckResponse;
import cn.aldevan.party.dealt.widget.ReadFormItem;
import cn.aldevan.party.dealt.widget.RejectSubmitDialog;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请假审批 (message type 4): a meeting leave request (nModeles other than "2") or a training leave
 * request ("2"), agreed or refused with a reason. status "0" waits, "1" agreed, "-1" refused.
 */
public class AskForLeaveCheckActivity extends BaseActivity {

    private static final int GET_LEAVE = 0x81;
    private static final int LEAVE_CHECK = 0x82;
    private static final String STATUS_APPROVAL = "1";
    private static final String STATUS_REJECT = "-1";

    private MessageEntity mMessageEntity;
    private boolean mTraining;
    private String mLeaveId;
    private String mStatus;
    private String mOpinion;

    private LinearLayout llContainer;
    private TextView tvApproval;
    private TextView tvReject;
    private TextView tvHasApprovaled;
    private TextView tvHasReject;
    private RejectSubmitDialog mRejectSubmitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_detail);
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);
        mTraining = "2".equals(mMessageEntity.nModeles);
        ((TextView) findViewById(R.id.tvTitle)).setText("请假审批");
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        tvApproval = (TextView) findViewById(R.id.tvApproval);
        tvReject = (TextView) findViewById(R.id.tvReject);
        tvHasApprovaled = (TextView) findViewById(R.id.tvHasApprovaled);
        tvHasReject = (TextView) findViewById(R.id.tvHasReject);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_select:
                        finish();
                        break;
                    case R.id.tvApproval:
                        check(STATUS_APPROVAL, "");
                        break;
                    case R.id.tvReject:
                        mRejectSubmitDialog.show();
                        break;
                }
            }
        };
        findViewById(R.id.left_select).setOnClickListener(listener);
        tvApproval.setOnClickListener(listener);
        tvReject.setOnClickListener(listener);

        mRejectSubmitDialog = new RejectSubmitDialog(this);
        mRejectSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = mRejectSubmitDialog.getRejectReason();
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(AskForLeaveCheckActivity.this, "请输入审核意见", Toast.LENGTH_LONG).show();
                    return;
                }
                check(STATUS_REJECT, reason);
            }
        });

        new Thread(new LoadDataThread(GET_LEAVE)).start();
    }

    private void check(String status, String opinion) {
        if (mLeaveId == null) {
            return;
        }
        mStatus = status;
        mOpinion = opinion;
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(LEAVE_CHECK)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        String messageId = String.valueOf(mMessageEntity.nId);
        switch (what) {
            case GET_LEAVE:
                return mTraining ? HttpDataService.getTrainingLeave(messageId) : HttpDataService.getLeave(messageId);
            case LEAVE_CHECK:
                return mTraining ? HttpDataService.getTrainingLeaveCheck(mLeaveId, mStatus, mOpinion)
                        : HttpDataService.getLeaveCheck(mLeaveId, mStatus, mOpinion);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        switch (msg.what) {
            case GET_LEAVE:
                if (mTraining) {
                    showTrainingLeave(json);
                } else {
                    showMeetingLeave(json);
                }
                break;
            case LEAVE_CHECK:
                DialogShow.closeDialog();
                mRejectSubmitDialog.dismiss();
                LeaveCheckResponse response = GsonUtil.fromJson(json.toString(), LeaveCheckResponse.class);
                if (response.code == 0) {
                    Toast.makeText(this, "审核成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void showMeetingLeave(JSONObject json) {
        GetLeaveResponse response = GsonUtil.fromJson(json.toString(), GetLeaveResponse.class);
        if (response.code != 0 || response.result == null) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }
        llContainer.removeAllViews();
        if (response.result.leavingContent != null) {
            for (GetLeaveResponse.ItemData item : response.result.leavingContent) {
                addRow(item.label, item.content);
            }
        }
        if (!TextUtils.isEmpty(response.result.opinion)) {
            addRow("审核意见", response.result.opinion);
        }
        mLeaveId = String.valueOf(response.result.leaveId);
        showStatus(response.result.status);
    }

    private void showTrainingLeave(JSONObject json) {
        GetTrainingLeaveResponse response = GsonUtil.fromJson(json.toString(), GetTrainingLeaveResponse.class);
        GetTrainingLeaveResponse.LeaveData leave = response.trainingLeave;
        if (leave == null) {
            Toast.makeText(this, json.optString("msg"), Toast.LENGTH_LONG).show();
            return;
        }
        llContainer.removeAllViews();
        addRow("请假人员", leave.vcName);
        addRow("培训主题", response.vcName);
        addRow("培训时间", response.dtBegin);
        addRow("所属小组", response.groupName);
        addRow("培训内容", response.vcContent);
        addRow("请假原因", leave.vcReason);
        addRow("请假时间", leave.leaveTime);
        mLeaveId = String.valueOf(leave.nId);
        showStatus(leave.vcStatus);
    }

    private void addRow(String label, String content) {
        llContainer.addView(new ReadFormItem(this).setLabel(label).setContent(content));
    }

    /** "1" agreed and "-1" refused show their label; anything else the two buttons. */
    private void showStatus(String status) {
        findViewById(R.id.rlBottom).setVisibility(View.VISIBLE);
        boolean decided = STATUS_APPROVAL.equals(status) || STATUS_REJECT.equals(status);
        tvApproval.setVisibility(decided ? View.GONE : View.VISIBLE);
        tvReject.setVisibility(decided ? View.GONE : View.VISIBLE);
        tvHasApprovaled.setVisibility(STATUS_APPROVAL.equals(status) ? View.VISIBLE : View.GONE);
        tvHasReject.setVisibility(STATUS_REJECT.equals(status) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // Always RESULT_OK, so the list that opened it refreshes.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
