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
import cn.aldevan.party.dealt.entity.AuditCheckResponse;
import cn.aldevan.party.dealt.entity.GetAuditDetailResponse;
import cn.aldevan.party.dealt.widget.ReadFormItem;
import cn.aldevan.party.dealt.widget.RejectSubmitDialog;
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
    private static final String STATUS_APPROVAL = "1";
    private static final String STATUS_REJECT = "-1";

    private MessageEntity mMessageEntity;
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
        ((TextView) findViewById(R.id.tvTitle)).setText("入党审核");
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        tvApproval = (TextView) findViewById(R.id.tvApproval);
        tvReject = (TextView) findViewById(R.id.tvReject);
        tvHasApprovaled = (TextView) findViewById(R.id.tvHasApprovaled);
        tvHasReject = (TextView) findViewById(R.id.tvHasReject);
        tvHasApprovaled.setText("已通过");

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_select:
                        finish();
                        break;
                    case R.id.tvApproval:
                        audit(STATUS_APPROVAL, "");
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
                    Toast.makeText(AuditDetailActivity.this, "请输入审核意见", Toast.LENGTH_LONG).show();
                    return;
                }
                audit(STATUS_REJECT, reason);
            }
        });

        new Thread(new LoadDataThread(GET_AUDIT_DETAIL)).start();
    }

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
                DialogShow.closeDialog();
                mRejectSubmitDialog.dismiss();
                AuditCheckResponse response = GsonUtil.fromJson(json.toString(), AuditCheckResponse.class);
                if (response.code == 0) {
                    Toast.makeText(this, "审核成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void showDetail(GetAuditDetailResponse response) {
        if (response.code != 0 || response.result == null) {
            Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show();
            return;
        }
        llContainer.removeAllViews();
        if (response.result.list != null) {
            for (GetAuditDetailResponse.ContentItemData item : response.result.list) {
                llContainer.addView(new ReadFormItem(this).setLabel(item.lable).setContent(item.value));
            }
        }
        int result = response.result.auditResult;
        findViewById(R.id.rlBottom).setVisibility(View.VISIBLE);
        tvApproval.setVisibility(result == 0 ? View.VISIBLE : View.GONE);
        tvReject.setVisibility(result == 0 ? View.VISIBLE : View.GONE);
        tvHasApprovaled.setVisibility(result == 1 ? View.VISIBLE : View.GONE);
        tvHasReject.setVisibility(result == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // Always RESULT_OK, so the list that opened it refreshes.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
