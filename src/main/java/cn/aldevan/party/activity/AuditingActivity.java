/*
 * Shows one audit record chosen by the "nID" intent extra and lets the user approve or reject it.
 * onCreate starts a LoadDataThread with LODE_DATA. That same code picks the HTTP call in
 * getDataFunction and the branch in httpHandlerResultData, which parses the reply into auditBean
 * and fills the views. Agree and disagree first ask for confirmation, then start a second request
 * built from nID plus the step and audit numbers in auditBean, so they depend on the load having
 * filled it.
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
import cn.aldevan.party.bean.AuditBean;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class AuditingActivity extends BaseActivity {
    /**
     * Request codes shared by LoadDataThread, getDataFunction and httpHandlerResultData; they must
     * stay distinct so each reply reaches the branch that made its request.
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

    TextView tvSex;

    TextView tvTel;

    TextView tvTime;

    TextView tvParty;

    TextView tvDescribe;

    TextView tvStatus;

    TextView tvDisagree;

    TextView tvAgree;

    LinearLayout llBottomBtn;
    ImageView ivArgee;
    /**
     * Record id from the launching intent, sent with every request this screen makes.
     */
    private String nID;
    /**
     * Filled by the LODE_DATA reply; the agree and disagree requests read its step and audit
     * numbers.
     */
    private AuditBean auditBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing);
        ButterKnife.bind(this);
        initTitle();
        nID = getIntent().getStringExtra("nID");
        // The progress dialog opened here is closed at the top of httpHandlerResultData.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(LODE_DATA)).start();
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("审核通知");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case LODE_DATA:
                return HttpDataService.handleAudit(nID);
            case AGREE:
                // The two decision requests differ only in the result flag: "1" for agree, "0" for
                // disagree.
                return HttpDataService.resultAudit(nID, auditBean.vcStepNo, "1", auditBean.vcAuditNo);
            case DESAGREE:
                return HttpDataService.resultAudit(nID, auditBean.vcStepNo, "0", auditBean.vcAuditNo);

            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject object) {
        super.httpHandlerResultData(msg, object);
        // Closed before branching, so the dialog from onCreate or from the confirm button goes
        // away for every request code.
        DialogShow.closeDialog();
        String response = object.toString();
        switch (msg.what) {
            case LODE_DATA:
                // The whole reply object is serialized back to text and mapped onto AuditBean by
                // Gson field names.
                auditBean = new Gson().fromJson(response, AuditBean.class);
                initView(auditBean);

                return;
            case AGREE:

                Toast.makeText(this, object.optString("vcResult"), Toast.LENGTH_LONG).show();
                finish();
                return;
            case DESAGREE:
                Toast.makeText(this, object.optString("vcResult"), Toast.LENGTH_LONG).show();
                finish();
                return;
        }
        // Reached only for request codes other than the three above, since each of those returns.
        Toast.makeText(this, object.optString("vcResult"), Toast.LENGTH_LONG).show();
    }

    private void initView(AuditBean auditBean) {
        tvName.setText(auditBean.vcName);
        tvSex.setText(auditBean.vcSex);
        tvTel.setText(auditBean.vcTel);
        tvTime.setText(auditBean.dtApplication);
        tvParty.setText(auditBean.partyName);
        tvDescribe.setText(auditBean.vcStepName);
        tvStatus.setText(auditBean.vcStepName);
        // With nStatus 0 the decision buttons show and the stamp is hidden. With 1 or 2 the
        // buttons become INVISIBLE, which keeps their layout space, and the stamp shows the agree
        // or disagree image. Any other value changes neither view.
        switch (auditBean.nStatus) {
            case 0:
                llBottomBtn.setVisibility(View.VISIBLE);
                ivArgee.setVisibility(View.GONE);
                break;
            case 1:
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_argee);
                break;
            case 2:
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_disargee);
                break;
        }
    }


    /**
     * Click target for the back image and both decision buttons; the decision buttons only open
     * the confirm dialog and send nothing themselves.
     */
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
     * type is passed on as the request code. OK shows the progress dialog and starts the matching
     * request, while cancel and dismiss leave the screen unchanged.
     */
    private void showdialog(final int type) {
        confirmAction("确定吗？", "确认", "取消", new ConfirmInterface() {
            @Override
            public void onOkButton() {
                DialogShow.showRoundProcessDialog(AuditingActivity.this);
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
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }
}
