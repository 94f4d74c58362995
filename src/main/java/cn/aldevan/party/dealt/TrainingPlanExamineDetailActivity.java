/*
 * Lists the training plans of one party group, identified by the group number extra. onCreate
 * reads that number and starts a background load. getDataFunction turns the TRAINING_PLAN code
 * into the HTTP call, and httpHandlerResultData parses the reply into a new list adapter. The back
 * icon finishes the screen.
 */
package cn.aldevan.party.dealt;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.GetTrainingPlanResponse;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class TrainingPlanExamineDetailActivity extends BaseActivity {

    /**
     * Extra key that TrainingPlanExamineActivity fills with the group's vcGroupNo when it opens
     * this screen.
     */
    public static final String INTENT_GROUP_NO = "IntentGroupNo";
    private static final String TAG = "Training";
    private static final int TRAINING_PLAN = 129;
    @BindView(R.id.rvExamine)
    RecyclerView rvExamine;

    private TrainingPlanExamineDetailAdapter mAdapter;
    private String mGroupNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_plan_examine_detail);
        ButterKnife.bind(this);

        // The extras must carry this key, because mGroupNo is the only parameter of the plan-list
        // request.
        mGroupNo = getIntent().getExtras().getString(INTENT_GROUP_NO);
        new Thread(new LoadDataThread(TRAINING_PLAN)).start();
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case TRAINING_PLAN:
                return HttpDataService.getTrainingPlanList(mGroupNo);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        switch (msg.what) {
            case TRAINING_PLAN:
                String planData = jsonObject.toString();
                Log.d(TAG, "-计划列表----" + planData);
                initTrainingList(planData);
                break;
        }
    }

    /**
     * A new adapter is built from the response's objects on every load instead of refilling an
     * existing one.
     */
    private void initTrainingList(String planData) {
        GetTrainingPlanResponse trainingPlanResponse = GsonUtil.fromJson(planData, GetTrainingPlanResponse.class);
        mAdapter = new TrainingPlanExamineDetailAdapter(this, trainingPlanResponse.objects);
        rvExamine.setAdapter(mAdapter);
    }
}
