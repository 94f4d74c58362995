/*
 * Loads one audit step named by the message in the intent, shows its label and value rows through
 * ApprovalDetailViews, and posts the pass or refuse decision. Both requests use the message id;
 * the decision reply goes to ApprovalDetailViews.onDecided, which closes the screen on code 0. The
 * agree label is set to 已通过 before anything loads.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.AuditCheckResponse;
import cn.aldevan.party.dealt.entity.GetAuditDetailResponse;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 入党审核 (message type 5): one step of a party-growth application, passed or refused with a
 * reason. auditResult 0 waits, 1 passed, -1 refused.
 */
public class AuditDetailActivity extends BaseActivity {

    private static final int GET_AUDIT_DETAIL = 0x91;
    private static final int GROW_UP_AUDIT = 0x92;

    /**
     * Parsed from the intent extra; its nId is sent with both the detail request and the audit
     * request.
     */
    private MessageEntity mMessageEntity;
    /**
     * Set by audit on the UI thread just before the GROW_UP_AUDIT thread starts, and read by
     * getDataFunction on that thread.
     */
    private String mStatus;
    private String mOpinion;

    private ApprovalDetailViews mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViews = new ApprovalDetailViews(this, "入党审核", new ApprovalDetailViews.OnDecide() {
            @Override
            public void decide(String status, String opinion) {
                audit(status, opinion);
            }
        });
        mViews.setApprovedText("已通过");
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);
        new Thread(new LoadDataThread(GET_AUDIT_DETAIL)).start();
    }

    /**
     * No loaded data is needed: the audit is keyed by the message id, so a decision can be sent at
     * any time.
     */
    private void audit(String status, String opinion) {
        mStatus = status;
        mOpinion = opinion;
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(GROW_UP_AUDIT)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        String messageId = String.valueOf(mMessageEntity.nId);
        switch (what) {
            case GET_AUDIT_DETAIL:
                return HttpDataService.getAuditDetail(messageId);
            case GROW_UP_AUDIT:
                return HttpDataService.growUpAudit(messageId, mStatus, mOpinion);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        switch (msg.what) {
            case GET_AUDIT_DETAIL:
                showDetail(GsonUtil.fromJson(json.toString(), GetAuditDetailResponse.class));
                break;
            case GROW_UP_AUDIT:
                AuditCheckResponse response = GsonUtil.fromJson(json.toString(), AuditCheckResponse.class);
                mViews.onDecided(response.code, response.msg);
                break;
        }
    }

    private void showDetail(GetAuditDetailResponse response) {
        // A failed load shows msg and leaves the rows and the bottom bar untouched.
        if (response.code != 0 || response.result == null) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }
        mViews.clearRows();
        if (response.result.list != null) {
            for (GetAuditDetailResponse.ContentItemData item : response.result.list) {
                mViews.addRow(item.lable, item.value);
            }
        }
        // Any auditResult other than 0, 1 or -1 makes all three flags false, so the bar shows with
        // neither buttons nor a label; e.g. 2 gives showStatus(false, false, false).
        int result = response.result.auditResult;
        mViews.showStatus(result == 0, result == 1, result == -1);
    }

    @Override
    public void finish() {
        // Always RESULT_OK, so the list that opened it refreshes.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
