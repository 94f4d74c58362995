/*
 * Loads one leave request named by the message in the intent, shows it through ApprovalDetailViews
 * and sends the approver's decision. nModeles, read once in onCreate, picks the meeting or the
 * training endpoints for both requests. The load reply fills the rows, keeps the leave id and sets
 * the bottom bar; a decision needs that id, and its reply goes to ApprovalDetailViews.onDecided.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.GetLeaveResponse;
import cn.aldevan.party.dealt.entity.GetTrainingLeaveResponse;
import cn.aldevan.party.dealt.entity.LeaveCheckResponse;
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

    /**
     * Message codes for LoadDataThread: they pick the request in getDataFunction and the branch in
     * httpHandlerResultData.
     */
    private static final int GET_LEAVE = 0x81;
    private static final int LEAVE_CHECK = 0x82;

    private MessageEntity mMessageEntity;
    /**
     * True for training leave; set once in onCreate and used by both the load and the check, so
     * both go to the same kind of endpoint.
     */
    private boolean mTraining;
    /**
     * Id of the leave record taken from the load reply, not the message id; it stays null until
     * that reply arrives, and check sends nothing while it is null.
     */
    private String mLeaveId;
    /**
     * Decision and opinion for the worker thread: check sets them before starting LEAVE_CHECK, and
     * getDataFunction reads them there.
     */
    private String mStatus;
    private String mOpinion;

    private ApprovalDetailViews mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViews = new ApprovalDetailViews(this, "请假审批", new ApprovalDetailViews.OnDecide() {
            @Override
            public void decide(String status, String opinion) {
                check(status, opinion);
            }
        });
        // The message arrives as JSON; its nId is sent with the load request, and its nModeles
        // picks meeting or training.
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);
        mTraining = "2".equals(mMessageEntity.nModeles);
        new Thread(new LoadDataThread(GET_LEAVE)).start();
    }

    private void check(String status, String opinion) {
        // Without a leave id from the load reply there is nothing to decide on, so the decision is
        // dropped with no dialog and no request.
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
        // Runs on the worker thread. Only the load uses the message id; the check sends mLeaveId
        // with the stored decision.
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
                LeaveCheckResponse response = GsonUtil.fromJson(json.toString(), LeaveCheckResponse.class);
                mViews.onDecided(response.code, response.msg);
                break;
        }
    }

    private void showMeetingLeave(JSONObject json) {
        GetLeaveResponse response = GsonUtil.fromJson(json.toString(), GetLeaveResponse.class);
        // A non-zero code or a missing result shows the server's msg and leaves the rows, the
        // leave id and the bottom bar as they were.
        if (response.code != 0 || response.result == null) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }
        mViews.clearRows();
        if (response.result.leavingContent != null) {
            for (GetLeaveResponse.ItemData item : response.result.leavingContent) {
                mViews.addRow(item.label, item.content);
            }
        }
        // The opinion row is added only when the server sent a non-empty opinion.
        if (!TextUtils.isEmpty(response.result.opinion)) {
            mViews.addRow("审核意见", response.result.opinion);
        }
        mLeaveId = String.valueOf(response.result.leaveId);
        showStatus(response.result.status);
    }

    private void showTrainingLeave(JSONObject json) {
        GetTrainingLeaveResponse response = GsonUtil.fromJson(json.toString(), GetTrainingLeaveResponse.class);
        // Training replies carry the training fields at top level and the leave itself in
        // trainingLeave; with no code check here, a missing leave is the failure case and the raw
        // msg field is shown.
        GetTrainingLeaveResponse.LeaveData leave = response.trainingLeave;
        if (leave == null) {
            Toast.makeText(this, json.optString("msg"), Toast.LENGTH_LONG).show();
            return;
        }
        mViews.clearRows();
        mViews.addRow("请假人员", leave.vcName);
        mViews.addRow("培训主题", response.vcName);
        mViews.addRow("培训时间", response.dtBegin);
        mViews.addRow("所属小组", response.groupName);
        mViews.addRow("培训内容", response.vcContent);
        mViews.addRow("请假原因", leave.vcReason);
        mViews.addRow("请假时间", leave.leaveTime);
        mLeaveId = String.valueOf(leave.nId);
        showStatus(leave.vcStatus);
    }

    /** "1" agreed and "-1" refused show their label; anything else the two buttons. */
    private void showStatus(String status) {
        boolean approved = ApprovalDetailViews.STATUS_APPROVAL.equals(status);
        boolean rejected = ApprovalDetailViews.STATUS_REJECT.equals(status);
        mViews.showStatus(!approved && !rejected, approved, rejected);
    }

    @Override
    public void finish() {
        // Always RESULT_OK, so the list that opened it refreshes.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
