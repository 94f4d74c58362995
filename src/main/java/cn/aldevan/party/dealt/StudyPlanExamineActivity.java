/*
 * Lets a reviewer approve or reject a study plan linked to a message. onCreate parses the
 * "messageEntity" extra, prepares the reject dialog and starts the STUDY_PLAN load.
 * initLearningList fills the list adapter, keeps the approval record and register value, and hides
 * the action buttons when the record is already decided. Approving sends at once, while rejecting
 * first goes through the dialog, which requires an opinion. Both paths write mApprovalStatus and
 * mOpinion before starting the STUDY_PLAN_APPROVAL request, which getDataFunction reads along with
 * mApprovalData and mVcRegister. Only a reply with result 1 closes the page.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.GetStudyPlanResponse;
import cn.aldevan.party.dealt.entity.StudyPlanExamineResponse;
import cn.aldevan.party.dealt.widget.RejectSubmitDialog;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 学习计划审核
 */

public class StudyPlanExamineActivity extends BaseActivity {
    /**
     * These strings serve twice: they are sent as the request status, and after Integer.valueOf
     * they are the decided states that initLearningList checks against nStatus.
     */
    private final String STATUS_APPROVAL = "1";
    private final String STATUS_REJECT = "-1";

    RecyclerView rvExamine;
    TextView tvApproval;
    TextView tvReject;
    TextView tvHasApprovaled;
    TextView tvHasReject;
    /**
     * Request code handed to LoadDataThread and used as a case label in both getDataFunction and
     * httpHandlerResultData, as is STUDY_PLAN_APPROVAL below.
     */
    private static final int STUDY_PLAN = 0x71;
    private GetStudyPlanResponse.ApprovalData mApprovalData;
    /**
     * mOpinion and mApprovalStatus are set by the approve or reject path right before the approval
     * request starts; mVcRegister comes only from the list reply.
     */
    private String mOpinion, mApprovalStatus, mVcRegister;
    private RejectSubmitDialog mRejectSubmitDialog;

    private StudyPlanExamineAdapter mAdapter;

    private static final String TAG = "StudyPlan";
    private static final int STUDY_PLAN_APPROVAL = 0x72;
    private MessageEntity mMessageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_examine);
        ButterKnife.bind(this);

        mRejectSubmitDialog = new RejectSubmitDialog(this);
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);
        mRejectSubmitDialog =  new RejectSubmitDialog(this);

        new Thread(new LoadDataThread(STUDY_PLAN)).start();

        // Runs when the reject dialog's submit is tapped. Each check returns early with a toast,
        // so nothing is sent until the opinion, the register value and the approval record are all
        // present.
        mRejectSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String opinion = mRejectSubmitDialog.getRejectReason();
                if(TextUtils.isEmpty(opinion)){
                    Toast.makeText(StudyPlanExamineActivity.this, "请输入审核意见",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(mVcRegister)){
                    Toast.makeText(StudyPlanExamineActivity.this, "信息表消息发送人不存在",Toast.LENGTH_LONG).show();
                    return;
                }
                if(mApprovalData == null){
                    Toast.makeText(StudyPlanExamineActivity.this, "审批表信息不存在",Toast.LENGTH_LONG).show();
                    return;
                }
                // Fields are set before the thread starts because getDataFunction reads them from
                // that thread.
                mApprovalStatus = STATUS_REJECT;
                mOpinion = opinion;
                new Thread(StudyPlanExamineActivity.this.new LoadDataThread(STUDY_PLAN_APPROVAL)).start();
                DialogShow.showRoundProcessDialog(StudyPlanExamineActivity.this);
            }
        });
    }

    /**
     * Bound to the back, approve and reject views. Reject only opens the dialog, and the dialog's
     * listener in onCreate sends the request.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_select:
                finish();
                break;
            case R.id.tvApproval:
                // Approval checks only the record; it sends an empty opinion and whatever
                // mVcRegister the list reply supplied.
                if(mApprovalData == null){
                    Toast.makeText(StudyPlanExamineActivity.this, "审批表信息不存在",Toast.LENGTH_LONG).show();
                    return;
                }
                mApprovalStatus = STATUS_APPROVAL;
                mOpinion = "";
                new Thread(new LoadDataThread(STUDY_PLAN_APPROVAL)).start();
                DialogShow.showRoundProcessDialog(this);
                break;
            case R.id.tvReject:
                mRejectSubmitDialog.show();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        Map<String, JSONObject> map;
        switch (what) {
            case STUDY_PLAN:
                map = HttpDataService.getStudyPlanList(String.valueOf(mMessageEntity.nId));
                break;

            case STUDY_PLAN_APPROVAL:
                map = HttpDataService.approvalStudyPlanList(String.valueOf(mApprovalData.nId), mApprovalStatus,
                        mOpinion, mVcRegister);

                break;

            default:
                map = super.getDataFunction(what, arg1, arg2, obj);
                break;
        }
        return map;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject responseObject) {
        String jsonStr;
        switch (msg.what) {
            case STUDY_PLAN:
                jsonStr = responseObject.toString();
                Log.d(TAG, "--学习计划列表----" + jsonStr);
                initLearningList(jsonStr);
                break;

            case STUDY_PLAN_APPROVAL:
                jsonStr = responseObject.toString();
                Log.d(TAG, "--学习计划审核结果----" + jsonStr);
                // Closes the progress dialog opened by the approve or reject path before the reply
                // is read.
                DialogShow.closeDialog();
                handleApprovalResponse(jsonStr);
                break;
            default:
                break;
        }
    }


    private void handleApprovalResponse(String response) {
        StudyPlanExamineResponse result = GsonUtil.fromJson(response, StudyPlanExamineResponse.class);
        // The server's vcResult is shown for every reply. Only result 1 adds a success message,
        // returns RESULT_OK and closes; on any other value the reviewer stays on the page and can
        // submit again.
        Toast.makeText(this, result.vcResult, Toast.LENGTH_LONG).show();
        if (result.result == 1) {
            Toast.makeText(this, "审核成功", Toast.LENGTH_LONG).show();
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }

    private void initLearningList(String data) {
        GetStudyPlanResponse result = GsonUtil.fromJson(data, GetStudyPlanResponse.class);
        // A null list leaves rvExamine without an adapter.
        if (result.learningList != null) {
            mAdapter = new StudyPlanExamineAdapter(this, result.learningList);
            rvExamine.setAdapter(mAdapter);
        }
        if (result.approval != null) {
            //nStatus 是否审核 -1 蒙版（驳回）  1 蒙版（已审核） 0 审核状态
            mApprovalData = result.approval;
            // A status of 0, or any value other than -1 and 1, matches neither branch, so the
            // buttons keep the visibility set in the layout.
            if (mApprovalData.nStatus == Integer.valueOf(STATUS_REJECT)) {
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasReject.setVisibility(View.VISIBLE);
            } else if (mApprovalData.nStatus == Integer.valueOf(STATUS_APPROVAL)) {
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasApprovaled.setVisibility(View.VISIBLE);
            }
        }
        // An empty vcRegister keeps the previous value, which starts null and then fails the
        // reject dialog's register check.
        if (!TextUtils.isEmpty(result.vcRegister)) {
            mVcRegister = result.vcRegister;
        }
    }


}
