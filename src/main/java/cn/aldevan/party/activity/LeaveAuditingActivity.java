/*
 * Shows one leave request, identified by the nID extra, and lets the reviewer approve or reject
 * it. onCreate shows a progress dialog and starts a load with code LODE_DATA; the response is
 * parsed into AuditLeaveBean, whose fields fill the text views and whose status picks between the
 * action buttons and a result stamp. Tapping agree or disagree opens a confirmation, and
 * confirming sends the result 1 or 0 under code AGREE or DESAGREE. Each response closes the
 * dialog, and the two decision codes then show vcResult in a toast and close the screen.
 */
package cn.aldevan.party.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.AuditLeaveBean;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请假审核
 */

public class LeaveAuditingActivity extends BaseActivity {

    /**
     * Request codes: each is passed to LoadDataThread and expected back as what in getDataFunction
     * and as msg.what in httpHandlerResultData, so the three values must stay distinct.
     */
    private static final int LODE_DATA = 100;
    private static final int AGREE = 101;
    private static final int DESAGREE = 102;
    TextView title;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    TextView tvName;
    TextView tvMeeting;
    TextView tvTel;
    TextView tvTime;
    TextView tvDescribe;
    TextView tvDisagree;
    TextView tvAgree;
    LinearLayout llBottomBtn;
    ImageView ivArgee;
    private String nID;
    private AuditLeaveBean auditLeaveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditingleave);
        ButterKnife.bind(this);
        nID = getIntent().getStringExtra("nID");
        initTitle();
        DialogShow.showRoundProcessDialog(this);
        // The progress dialog opened here is closed in httpHandlerResultData when the detail
        // response arrives.
        new Thread(new LoadDataThread(LODE_DATA)).start();
    }

    /**
     * 加载顶部标题栏
     */
    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("申请详情");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case LODE_DATA:
                // LODE_DATA fetches the detail, while AGREE and DESAGREE send the decision as the
                // strings 1 and 0.
                return HttpDataService.auditLeave(nID);
            case AGREE:
                return HttpDataService.auditLeaveResult(nID, "1");
            case DESAGREE:
                return HttpDataService.auditLeaveResult(nID, "0");
        }
        // Any other code is handled by the base class.
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        DialogShow.closeDialog();
        // The whole JSON object is converted back to text so Gson can map it onto AuditLeaveBean;
        // its field names must match the response keys.
        String result = json.toString();
        Gson gson = new Gson();
        switch (msg.what) {
            case LODE_DATA:
                auditLeaveBean = gson.fromJson(result, AuditLeaveBean.class);
                initView(auditLeaveBean);
                break;
            case AGREE:
                Toast.makeText(this, json.optString("vcResult"), Toast.LENGTH_LONG).show();
                finish();
                break;
            case DESAGREE:
                Toast.makeText(this, json.optString("vcResult"), Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    private void initView(AuditLeaveBean bean) {
        tvName.setText(bean.vcName);
        tvMeeting.setText(bean.meetingName);
        tvTel.setText(bean.vcTel);
        tvTime.setText(bean.leaveTime);
        tvDescribe.setText(bean.vcReason);
        // Status 0 shows the buttons and hides the stamp; 1 and 2 hide the buttons but keep their
        // space (INVISIBLE) and show the matching stamp; any other value leaves both views as the
        // layout set them.
        switch (bean.nStatus) {
            case 0://待审核
                llBottomBtn.setVisibility(View.VISIBLE);
                ivArgee.setVisibility(View.GONE);
                break;
            case 1://已同意
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_argee);
                break;
            case 2://未同意
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_disargee);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tv_disagree:
                showdialog(DESAGREE);
                break;
            case R.id.tv_agree:
                showdialog(AGREE);
                break;
        }
    }

    /**
     * type is final so the anonymous confirm callback can read it; cancelling or dismissing starts
     * no request.
     */
    private void showdialog(final int type) {
        confirmAction("确定吗？", "确认", "取消", new ConfirmInterface() {
            @Override
            public void onOkButton() {
                // The dialog opened here is closed when the decision response reaches
                // httpHandlerResultData.
                DialogShow.showRoundProcessDialog(LeaveAuditingActivity.this);
                switch (type) {
                    case AGREE:
                        new Thread(new LoadDataThread(AGREE)).start();
                        break;
                    case DESAGREE:
                        new Thread(new LoadDataThread(DESAGREE)).start();
                        break;
                }
            }

            @Override
            public void onCancelButton() {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


}
