/*
 * Shows one proposal's details and lets the user approve or reject it. The proposal is identified
 * by a MessageEntity passed in the intent as JSON. Both server calls use the entity's nId.
 * mApprovalStatus and mOpinion are written on the UI thread before the approval thread starts, and
 * getDataFunction reads them. A reply with code 0 returns RESULT_OK to the caller and closes the
 * screen.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.ApprovalProposalDetailsBean;
import cn.aldevan.party.bean.GetProposalDetailsBean;
import cn.aldevan.party.dealt.widget.RejectSubmitDialog;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class ProposalConfirmationActivity extends BaseActivity {
    //获取议案确认详情
    private final int GET_PROPOSAL_DETAIL = 0;
    //议案批复
    private final int APPROVAL_PROPOSAL_DETAIL = 1;
    //状态 审批通过
    private final String STATUS_APPROVAL = "1";
    //审批驳回
    private final String STATUS_REJECT = "2";
    /**
     * The views from here to tvNo are filled in by the generated view binding during
     * ButterKnife.bind.
     */
    ImageView leftSelect;
    TextView tvTitle;
    TextView tvDirectionProposal;
    TextView tvSponsor;
    TextView tvSponsorUnit;
    TextView tvUndertakenUnit;
    TextView tvUndertaken;
    TextView tvProposalPerson;
    TextView tvContentAnalysis;
    TextView tvProposal;
    TextView tvAdopt;
    TextView tvNo;
    private RejectSubmitDialog mRejectSubmitDialog;
    private MessageEntity mMessageEntity;
    private String mOpinion;
    private String mApprovalStatus;
    private String mVcRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal_confirmation);
        ButterKnife.bind(this);
        mRejectSubmitDialog = new RejectSubmitDialog(this);
        // Requires a "messageEntity" string extra, because nId from it is used by every request.
        mMessageEntity=GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"),MessageEntity.class);
        new Thread(new LoadDataThread(GET_PROPOSAL_DETAIL)).start();

        // Handles the confirm button of the reject dialog.
        mRejectSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rejectReason = mRejectSubmitDialog.getRejectReason();
                // An empty reason only shows a toast, and no request is sent.
                if (TextUtils.isEmpty(rejectReason)) {
                    ToastUtils.show("请输入审核意见");
                    return;
                }
                mApprovalStatus=STATUS_REJECT;
                mOpinion=rejectReason;
                new Thread(new LoadDataThread(APPROVAL_PROPOSAL_DETAIL)).start();
                DialogShow.showRoundProcessDialog(ProposalConfirmationActivity.this);
            }
        });
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Maps each request code to its server call; any other code falls through to the base
        // class.
        switch (what){
            case GET_PROPOSAL_DETAIL:
                return HttpDataService.getProposalDetails(String.valueOf(mMessageEntity.nId));
            case APPROVAL_PROPOSAL_DETAIL:
                return HttpDataService.approvalProposalDetails(String.valueOf(mMessageEntity.nId),mApprovalStatus,mOpinion);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        switch (msg.what){
            case APPROVAL_PROPOSAL_DETAIL:
                // Closes both the progress dialog and the reject dialog, since either may be
                // showing.
                DialogShow.closeDialog();
                mRejectSubmitDialog.dismiss();
                ApprovalProposalDetailsBean detailsBean = GsonUtil.fromJson(result.toString(), ApprovalProposalDetailsBean.class);
                ToastUtils.show(detailsBean.msg);
                // On any code other than 0, the screen stays open after the toast so the user can
                // try again.
                if(detailsBean.code==0){
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
                break;
            case GET_PROPOSAL_DETAIL:
                GetProposalDetailsBean detailsBean1 = GsonUtil.fromJson(result.toString(), GetProposalDetailsBean.class);
                tvDirectionProposal.setText(detailsBean1.result.vcDirection);
                StringBuilder stringBuilder=new StringBuilder();


                // Joins the sponsor names with "、". For ["A","B","C"] the result is "A、B、C", and
                // an empty list leaves the text empty.
                for (int i = 0; i < detailsBean1.result.personList.size(); i++) {
                    if(i!=0){
                        stringBuilder.append("、");
                    }
                    stringBuilder.append(detailsBean1.result.personList.get(i).vcName);
                }
                tvTitle.setText(detailsBean1.result.vcName);

                tvSponsor.setText(stringBuilder.toString());

                tvSponsorUnit.setText(detailsBean1.result.vcPartyName);

                tvUndertakenUnit.setText(detailsBean1.result.vcBranchName);

                tvUndertaken.setText(detailsBean1.result.vcBranchPersonName);

                tvProposalPerson.setText(detailsBean1.result.vcPartyPersonName);

                tvContentAnalysis.setText(detailsBean1.result.vcContent);

                tvProposal.setText(detailsBean1.result.vcSuggest);
                // When nMessageStatus is 1, the buttons only show the outcome. An nStatus of 3
                // leaves only tvNo visible. Any other nStatus leaves only tvAdopt, labelled "已通过".
                if (mMessageEntity.nMessageStatus == 1) {
                    if (detailsBean1.result.nStatus == 3) {
                        tvAdopt.setVisibility(View.GONE);
                    } else {
                        tvNo.setVisibility(View.GONE);
                        tvAdopt.setText("已通过");
                    }
                }
                break;
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAdopt:
                // When nMessageStatus is 1, taps on either button are ignored, matching the
                // read-only display set up after the detail load.
                if (mMessageEntity.nMessageStatus == 1) {
                    return;
                }
                // Approval sends an empty opinion with status "1" and shows no dialog.
                mOpinion = "";
                mApprovalStatus = STATUS_APPROVAL;
                new Thread(new LoadDataThread(APPROVAL_PROPOSAL_DETAIL)).start();
                break;
            case R.id.tvNo:
                if (mMessageEntity.nMessageStatus == 1) {
                    return;
                }
                mRejectSubmitDialog.show();
                break;
            case R.id.left_select:
                finish();
                break;
        }
    }
}
