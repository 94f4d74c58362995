package cn.aldevan.party.dealt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.widget.ReadFormItem;
import cn.aldevan.party.dealt.widget.RejectSubmitDialog;
import cn.aldevan.party.view.dialog.DialogShow;

/**
 * The activity_approval_detail screen shared by 请假审批 and 入党审核: rows of label and content, a
 * back button, and agree / refuse buttons (a refusal asks for an opinion in a RejectSubmitDialog)
 * or the label of the decision once made.
 */
class ApprovalDetailViews {

    static final String STATUS_APPROVAL = "1";
    static final String STATUS_REJECT = "-1";

    /** Sends a decision: STATUS_APPROVAL with "" or STATUS_REJECT with the opinion. */
    interface OnDecide {
        void decide(String status, String opinion);
    }

    private final Activity mActivity;
    private final LinearLayout llContainer;
    private final TextView tvApproval;
    private final TextView tvReject;
    private final TextView tvHasApprovaled;
    private final TextView tvHasReject;
    private final RejectSubmitDialog mRejectSubmitDialog;

    ApprovalDetailViews(final Activity activity, String title, final OnDecide onDecide) {
        mActivity = activity;
        activity.setContentView(R.layout.activity_approval_detail);
        ((TextView) activity.findViewById(R.id.tvTitle)).setText(title);
        llContainer = activity.findViewById(R.id.llContainer);
        tvApproval = activity.findViewById(R.id.tvApproval);
        tvReject = activity.findViewById(R.id.tvReject);
        tvHasApprovaled = activity.findViewById(R.id.tvHasApprovaled);
        tvHasReject = activity.findViewById(R.id.tvHasReject);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.left_select:
                        activity.finish();
                        break;
                    case R.id.tvApproval:
                        onDecide.decide(STATUS_APPROVAL, "");
                        break;
                    case R.id.tvReject:
                        mRejectSubmitDialog.show();
                        break;
                }
            }
        };
        activity.findViewById(R.id.left_select).setOnClickListener(listener);
        tvApproval.setOnClickListener(listener);
        tvReject.setOnClickListener(listener);

        mRejectSubmitDialog = new RejectSubmitDialog(activity);
        mRejectSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = mRejectSubmitDialog.getRejectReason();
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(activity, "请输入审核意见", Toast.LENGTH_LONG).show();
                    return;
                }
                onDecide.decide(STATUS_REJECT, reason);
            }
        });
    }

    /** The label shown once agreed (the layout's own text otherwise). */
    void setApprovedText(String text) {
        tvHasApprovaled.setText(text);
    }

    void clearRows() {
        llContainer.removeAllViews();
    }

    void addRow(String label, String content) {
        llContainer.addView(new ReadFormItem(mActivity).setLabel(label).setContent(content));
    }

    /** Shows the bottom bar: the two buttons while waiting, else the label of the decision. */
    void showStatus(boolean waiting, boolean approved, boolean rejected) {
        mActivity.findViewById(R.id.rlBottom).setVisibility(View.VISIBLE);
        tvApproval.setVisibility(waiting ? View.VISIBLE : View.GONE);
        tvReject.setVisibility(waiting ? View.VISIBLE : View.GONE);
        tvHasApprovaled.setVisibility(approved ? View.VISIBLE : View.GONE);
        tvHasReject.setVisibility(rejected ? View.VISIBLE : View.GONE);
    }

    /** The server's answer to a decision: code 0 closes the screen, anything else shows msg. */
    void onDecided(int code, String msg) {
        DialogShow.closeDialog();
        mRejectSubmitDialog.dismiss();
        if (code == 0) {
            Toast.makeText(mActivity, "审核成功", Toast.LENGTH_LONG).show();
            mActivity.finish();
        } else {
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        }
    }
}
