/*
 * Shows the training plans attached to one message and lets the reviewer approve or reject them.
 * onCreate decodes the message from the "messageEntity" extra and starts loading the list.
 * Approve, or Reject with a typed reason, sets mApprovalResult and mOpinion before starting the
 * reply request, because getDataFunction reads those fields on the worker thread. A reply with
 * code 0 returns RESULT_OK to the caller and closes the screen.
 */
package cn.aldevan.party.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.GetPartyTrainingListAdapter;
import cn.aldevan.party.bean.GetPartyTrainingListBean;
import cn.aldevan.party.dealt.entity.TrainingPlanCheckResponse;
import cn.aldevan.party.dealt.widget.RejectSubmitDialog;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class PlanReviewActivity extends BaseActivity {

    ImageView ivBack;
    RecyclerView rvExamine;
    TextView tvApproval;
    TextView tvReject;
    TextView tvHasApprovaled;
    TextView tvHasReject;
    RelativeLayout rlBottom;
    private MessageEntity mMessageEntity;
    /**
     * Request codes handed to LoadDataThread and switched on in getDataFunction and
     * httpHandlerResultData.
     */
    private static final int GET_PARTY_TRAINING_LIST = 129;//获取党建培训计划列表
    private static final int PARTY_TRAINING_REPLY = 114;//审核党建培训计划
    /**
     * Status values sent in the reply as strings and compared with the stored approval status when
     * the list loads.
     */
    private final int STATUS_APPROVAL = 1;//审批通过
    private final int STATUS_REJECT = -1;//驳回
    private GetPartyTrainingListAdapter mAdapter;

    private RejectSubmitDialog mRejectSubmitDialog;
    /**
     * Reason sent with a reply. Only the reject dialog sets it, so an approval sends whatever it
     * last held: null, or a reason typed earlier.
     */
    private String mOpinion;
    private String mApprovalResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_review);
        ButterKnife.bind(this);
        mRejectSubmitDialog = new RejectSubmitDialog(this);
        Bundle extras = getIntent().getExtras();
        mMessageEntity = GsonUtil.fromJson(extras.getString("messageEntity"), MessageEntity.class);
        // The list request starts at once with no spinner, which is why its result branch closes
        // none.
        new Thread(new LoadDataThread(GET_PARTY_TRAINING_LIST)).start();

        mRejectSubmitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rejectReason = mRejectSubmitDialog.getRejectReason();
                // An empty reason keeps the dialog open with a hint toast and sends nothing.
                if (TextUtils.isEmpty(rejectReason)){
                    ToastUtils.show("请输入审核意见");
                    return;
                }
                // Both fields must be set before the thread starts, because getDataFunction reads
                // them from that thread.
                mApprovalResult = String.valueOf(STATUS_REJECT);
                mOpinion = rejectReason;
                new Thread(new LoadDataThread(PARTY_TRAINING_REPLY)).start();
                DialogShow.showRoundProcessDialog(PlanReviewActivity.this);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvApproval:
                DialogShow.showRoundProcessDialog(this);
                // Approval is sent at once without confirmation; only rejection goes through the
                // dialog.
                mApprovalResult = String.valueOf(STATUS_APPROVAL);
                new Thread(new LoadDataThread(PARTY_TRAINING_REPLY)).start();
                break;
            case R.id.tvReject:
                mRejectSubmitDialog.show();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_PARTY_TRAINING_LIST:
                return HttpDataService.getPartyTrainingList(String.valueOf(mMessageEntity.nId));
            case PARTY_TRAINING_REPLY:
                // The reviewer's name comes from the "user" preferences under "username"; if it is
                // absent, an empty string is sent.
                SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                return HttpDataService.partyTrainingReply(String.valueOf(mMessageEntity.nId), mApprovalResult, mOpinion, sharedPreferences.getString("username", ""));
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        switch (msg.what) {
            case GET_PARTY_TRAINING_LIST:
                initTrainingList(jsonObject.toString());
                break;
            case PARTY_TRAINING_REPLY:
                // Closes both the spinner and the reject dialog. Dismissing a dialog that is not
                // showing, as after Approve, does nothing.
                DialogShow.closeDialog();
                mRejectSubmitDialog.dismiss();
                getCheckResult(jsonObject.toString());
                break;
            default:
                break;
        }
    }

    private void getCheckResult(String data) {
        Log.d("zyf", "--培训计划审核结果----" + data);
        TrainingPlanCheckResponse trainingPlanCheckResponse = GsonUtil.fromJson(data, TrainingPlanCheckResponse.class);
        // Only code 0 counts as success: the caller gets RESULT_OK and the screen closes.
        // Otherwise the server's msg is shown and the buttons stay for another try.
        if (trainingPlanCheckResponse.code == 0) {
            Toast.makeText(this, "审核成功", Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            Toast.makeText(this, trainingPlanCheckResponse.msg, Toast.LENGTH_LONG).show();
        }
    }

    private void initTrainingList(String data) {
        // The bottom bar appears once data arrives; which of its children stay visible depends on
        // the stored approval status.
        rlBottom.setVisibility(View.VISIBLE);
        final GetPartyTrainingListBean getPartyTrainingListBean = GsonUtil.fromJson(data, GetPartyTrainingListBean.class);
        // With no approval record, or a status other than 1 or -1, the approve and reject buttons
        // keep their layout visibility.
        if (getPartyTrainingListBean.result.approval != null) {
            if (getPartyTrainingListBean.result.approval.nStatus == STATUS_REJECT) {
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasReject.setVisibility(View.VISIBLE);
            } else if (getPartyTrainingListBean.result.approval.nStatus == STATUS_APPROVAL) {
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasApprovaled.setVisibility(View.VISIBLE);
            }
        }
        // Flattens the month groups into one list, and only the first plan of each group gets the
        // group's dtMonth. Groups of 3 and 2 plans give 5 rows, with rows 0 and 3 carrying their
        // month. A group with no plans adds nothing.
        ArrayList<GetPartyTrainingListBean.ResultBean.TrainingListBean.TrainingPlanListBean> planListBeans = new ArrayList<>();
        for (GetPartyTrainingListBean.ResultBean.TrainingListBean trainingListBean : getPartyTrainingListBean.result.trainingList) {
            for (int i = 0; i < trainingListBean.trainingPlanList.size(); i++) {
                if (i == 0) {
                    trainingListBean.trainingPlanList.get(i).dtMonth = trainingListBean.dtMonth;
                }
                planListBeans.add(trainingListBean.trainingPlanList.get(i));
            }
        }

        // A new adapter replaces any earlier one on each load.
        mAdapter = new GetPartyTrainingListAdapter(this, planListBeans);
        rvExamine.setAdapter(mAdapter);
    }
}
