/*
 * Shows one message's PDF and lets the user approve or reject it. onCreate reads the message from
 * the intent's "messageEntity" JSON extra and starts a background load of the PDF detail. The
 * reply goes through httpHandlerResultData to initPdfDetail, which stores mPdfResponse, sets the
 * bottom buttons by approval status and loads the PDF URL into the web fragment. Tapping approve
 * or reject stores the status in mApprovalResult and starts a second request that reads both that
 * field and mPdfResponse, so it depends on the detail load having finished first. Every exit
 * through finish reports RESULT_OK to the caller.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.dealt.entity.GetPdfResponse;
import cn.aldevan.party.dealt.entity.PdfApprovalResponse;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

public class PdfDetailActivity extends BaseActivity{

    /**
     * Request codes: each is handed to LoadDataThread and is also the case label in
     * getDataFunction, which builds the request, and in httpHandlerResultData, which handles the
     * reply.
     */
    private final int GET_PDF_DETAIL = 0x101;
    private final int APPROVAL_PDF = 0x102;
    private GetPdfResponse mPdfResponse;
    /**
     * Holds "1" or "0", taken from STATUS_APPROVAL or STATUS_REJECT. onClick sets it just before
     * the approval thread starts, and getDataFunction reads it on that thread.
     */
    private String mApprovalResult;

    private final int STATUS_APPROVAL = 1;
    private final int STATUS_REJECT = 0;

    TextView tvApproval;
    TextView tvReject;
    TextView tvHasApprovaled;
    TextView tvHasReject;
    RelativeLayout rlBottom;

    private WebFragment webFragment;
    private MessageEntity mMessageEntity;
    private static final int MESSAGE_HTML = 0x71;
    private static final String TAG = "MessageHtml";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_pdf_detail);
        ButterKnife.bind(this);
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        // The launching intent must carry extras with a "messageEntity" JSON string; its nId
        // selects which PDF detail to fetch.
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);

        new Thread(new LoadDataThread(GET_PDF_DETAIL)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        Map<String, JSONObject> map;
        switch (what) {
            case GET_PDF_DETAIL:
                map = HttpDataService.getMsgPdfDetail(String.valueOf(mMessageEntity.nId));
                break;
            case APPROVAL_PDF:
                //status：审核状态值（0不通过，1通过）
                map = HttpDataService.approvalMsgPdf(String.valueOf(mPdfResponse.result.approvalnId), mApprovalResult,
                        mPdfResponse.result.vcRegister, String.valueOf(mPdfResponse.result.nStepId));
                break;
            default:
                map = super.getDataFunction(what, arg1, arg2, obj);
                break;
        }
        return map;
    }

    /**
     * Bound to the approve, reject and back views. The progress dialog shown here is closed in
     * httpHandlerResultData when the approval reply arrives.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvApproval:
                DialogShow.showRoundProcessDialog(this);
                mApprovalResult = String.valueOf(STATUS_APPROVAL);
                new Thread(new LoadDataThread(APPROVAL_PDF)).start();
                break;
            case R.id.tvReject:
                DialogShow.showRoundProcessDialog(this);
                mApprovalResult = String.valueOf(STATUS_REJECT);
                new Thread(new LoadDataThread(APPROVAL_PDF)).start();
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject responseObject) {
        String jsonStr;
        switch (msg.what) {
            case GET_PDF_DETAIL:
                jsonStr = responseObject.toString();
                Log.d(TAG, "--pdf详情----" + jsonStr);
                initPdfDetail(jsonStr);

                break;

            case APPROVAL_PDF:
                jsonStr = responseObject.toString();
                Log.d(TAG, "--pdf审核结果----" + jsonStr);
                DialogShow.closeDialog();
                getCheckResult(jsonStr);
                break;

            default:
                break;
        }
    }

    /**
     * The page closes after any approval reply: a code of 0 shows a fixed success message, and any
     * other code shows the server's msg.
     */
    private void getCheckResult(String result) {
        PdfApprovalResponse entity = GsonUtil.fromJson(result, PdfApprovalResponse.class);
        if(entity.code == 0){
            Toast.makeText(this, "审核成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, entity.msg, Toast.LENGTH_LONG).show();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }


    private void initPdfDetail(String result) {
        mPdfResponse = GsonUtil.fromJson(result, GetPdfResponse.class);
        // A code of 1 only shows the server message; the result is still read below, so a reply
        // with no result leaves just the bottom bar visible.
        if(mPdfResponse.code == 1){
            Toast.makeText(this, mPdfResponse.msg, Toast.LENGTH_LONG).show();
        }
        GetPdfResponse.ResultData detail = mPdfResponse.result;
        rlBottom.setVisibility(View.VISIBLE);
        // Any status other than -1 or 1 shows both action buttons and hides both result labels.
        // The -1 and 1 branches only show their own label and leave the other label as it was.
        if(detail!=null){
            //approvalStatus 是否审核 -1 蒙版（驳回）  1 蒙版（已审核） 0 审核状态
            if(detail.approvalStatus ==-1){
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasReject.setVisibility(View.VISIBLE);
            } else if(detail.approvalStatus ==1){
                tvApproval.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvHasApprovaled.setVisibility(View.VISIBLE);
            }else{
                tvApproval.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.VISIBLE);
                tvHasApprovaled.setVisibility(View.GONE);
                tvHasReject.setVisibility(View.GONE);
            }
            // The PDF is loaded only for a non-empty pdfUrl; otherwise the web fragment keeps its
            // current content.
            if(!TextUtils.isEmpty(detail.pdfUrl)){
                webFragment.loadUrl(detail.pdfUrl);
            }
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
