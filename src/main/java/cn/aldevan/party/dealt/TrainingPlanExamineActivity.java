/*
 * Shows the party groups tied to one training-plan message and lets the user approve or reject
 * that plan. onCreate parses the message from the launching intent and starts a background load of
 * the group list. Approve and reject each start a second request. The same request-code constant
 * chooses the HTTP call in getDataFunction and the result branch in httpHandlerResultData. The
 * message id and the chosen approval result are the state those two methods share.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.GetTrainingPartyGroupResponse;
import cn.aldevan.party.dealt.entity.TrainingPlanCheckResponse;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

public class TrainingPlanExamineActivity extends BaseActivity {

    private final String TAG = "TrainingPlan";

    /**
     * Request codes passed to LoadDataThread and matched again in getDataFunction and
     * httpHandlerResultData, so each pair must stay distinct.
     */
    private static final int GROUP_LIST = 113;
    private static final int TRAINING_PLAN_APPROVAL = 114;

    @BindView(R.id.rvOrg)
    RecyclerView rvOrg;
    @BindView(R.id.tvApproval)
    TextView tvApproval;
    @BindView(R.id.tvReject)
    TextView tvReject;
    @BindView(R.id.tvHasApprovaled)
    TextView tvHasApprovaled;
    @BindView(R.id.tvHasReject)
    TextView tvHasReject;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvPlanCount)
    TextView tvPlanCount;

    private OrgAdapter mAdapter;

    /**
     * Used two ways: sent to the server as the decision ("1" or "-1") and compared with the
     * approval status the group-list response returns.
     */
    private final int STATUS_APPROVAL = 1;
    private final int STATUS_REJECT = -1;
    /**
     * Written on the UI thread in onClick just before the approval thread starts, then read by
     * getDataFunction for that request.
     */
    private String mApprovalResult;
    /**
     * Its nId is the key for both requests, so it must be parsed before any LoadDataThread is
     * started.
     */
    private MessageEntity mMessageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_plan_examine);
        ButterKnife.bind(this);

        // Needs intent extras that hold a "messageEntity" string containing the message as JSON.
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);
        mAdapter = new OrgAdapter(this);
        rvOrg.setAdapter(mAdapter);
        // The adapter is attached first so the group tree loaded later can be appended to it.
        new Thread(new LoadDataThread(GROUP_LIST)).start();
    }

    @OnClick({R.id.tvApproval, R.id.tvReject, R.id.left_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvApproval:
                // This progress dialog stays up until the TRAINING_PLAN_APPROVAL result arrives in
                // httpHandlerResultData.
                DialogShow.showRoundProcessDialog(this);
                mApprovalResult = String.valueOf(STATUS_APPROVAL);
                new Thread(new LoadDataThread(TRAINING_PLAN_APPROVAL)).start();
                break;
            case R.id.tvReject:
                DialogShow.showRoundProcessDialog(this);
                mApprovalResult = String.valueOf(STATUS_REJECT);
                new Thread(new LoadDataThread(TRAINING_PLAN_APPROVAL)).start();
                break;
            case R.id.left_select:
                finish();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GROUP_LIST:
                return HttpDataService.getTrainingGroupList(String.valueOf(mMessageEntity.nId));
            case TRAINING_PLAN_APPROVAL:
                return HttpDataService.approvalTrainingPlan(String.valueOf(mMessageEntity.nId), mApprovalResult);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        switch (msg.what) {
            case GROUP_LIST:
                // Each response is turned back into a JSON string so GsonUtil can map it onto a
                // typed response class.
                String groupData = jsonObject.toString();
                Log.d(TAG, "--机构列表----" + groupData);
                initPartyGroupTree(groupData);
                break;
            case TRAINING_PLAN_APPROVAL:
                String responseData = jsonObject.toString();
                Log.d(TAG, "--培训计划审核结果----" + responseData);
                // The dialog is closed before the result is handled, because getCheckResult
                // finishes the activity.
                DialogShow.closeDialog();
                getCheckResult(responseData);
                break;
        }
    }

    /**
     * A code of 0 shows a fixed success toast, and any other code shows the server's msg. Both
     * paths return RESULT_OK and finish, so the caller gets the same result whether the server
     * accepted the decision or not.
     */
    private void getCheckResult(String responseData) {
        TrainingPlanCheckResponse trainingPlanCheckResponse = GsonUtil.fromJson(responseData, TrainingPlanCheckResponse.class);
        if (trainingPlanCheckResponse.code == 0) {
            Toast.makeText(this, "审核成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, trainingPlanCheckResponse.msg, Toast.LENGTH_LONG).show();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void initPartyGroupTree(String groupData) {
        GetTrainingPartyGroupResponse response = GsonUtil.fromJson(groupData, GetTrainingPartyGroupResponse.class);
        // An existing approval means the plan has already been decided. Status -1 or 1 hides both
        // action buttons and shows the matching label. Any other status leaves the buttons
        // visible.
        if (null != response.approval) {
            if (response.approval.nStatus == STATUS_REJECT) {
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasReject.setVisibility(View.VISIBLE);
            } else if (response.approval.nStatus == STATUS_APPROVAL) {
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasApprovaled.setVisibility(View.VISIBLE);
            }
        }

        // The tree is appended to whatever the adapter already holds rather than replacing it.
        if (null != response.partyTree) {
            mAdapter.addDatas(response.partyTree);
        }

        tvPlanCount.setText(response.totalCount);
        tvGroupName.setText(response.groupName);

        // Tapping the group title opens the plan detail screen for this response's group number.
        findViewById(R.id.rlGroupTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrainingPlanExamineActivity.this, TrainingPlanExamineDetailActivity.class);
                intent.putExtra(TrainingPlanExamineDetailActivity.INTENT_GROUP_NO, response.vcGroupNo);
                startActivity(intent);
            }
        });
    }
}
