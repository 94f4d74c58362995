/*
 * Shows one meeting or training message and lets the user ask for leave or sign in by scanning a
 * code. onCreate reads the MessageEntity passed as JSON and starts a detail load on a new
 * LoadDataThread. getDataFunction maps each request code to an HttpDataService call, and
 * httpHandlerResultData routes the JSON reply by the same code. getMeetingDetail stores
 * mResultData and mSignId, and redraws the buttons and content rows. The leave screen and the scan
 * check read those fields, so they depend on a detail load having finished. A successful sign-in
 * or a leave screen that returns RESULT_OK triggers a fresh detail load.
 */
package cn.aldevan.party.dealt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.CustomScanActivity;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.bean.SigninBean;
import cn.aldevan.party.dealt.entity.GetMeetingDetailResponse;
import cn.aldevan.party.dealt.entity.MeetingSignResponse;
import cn.aldevan.party.dealt.widget.ReadFormItem;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.utils.code.Base64;
import cn.aldevan.party.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 三会一课/培训计划 详情
 */

public class MeetingTrainingMsgDetailActivity extends BaseActivity {
    private final String TAG = "MeetingDetail";

    /**
     * onActivityResult reloads the detail only when this request code comes back with RESULT_OK.
     */
    private final int REQUEST_REFRESH = 4097;//从请假页返回需要刷新当前页面的请求码

    /**
     * These views are assigned by the binding class during ButterKnife.bind in onCreate and are
     * null before that call.
     */
    Button btAskForLeave;

    Button btSign;

    TextView tvWaitForAudit;

    TextView tvHasAskForLeave;

    TextView tvHasSign;

    View viewBottomLine;

    LinearLayout llContainer;

    /**
     * Request codes shared by getDataFunction and httpHandlerResultData; the two must stay
     * distinct so each reply reaches its own handler.
     */
    public static final int GET_MEETING_DETAIL = 0x51;

    public static final int MEETING_SIGN = 0x52;

    private MessageEntity mMessageEntity;

    /**
     * Meeting id taken from nOriginId on the last successful detail load, and compared with the id
     * in a scanned code; it is 0 until such a load.
     */
    private int mSignId;

    /**
     * Filled from the latest scanned code before the MEETING_SIGN request starts, which reads its
     * nId and type.
     */
    private SigninBean mSigninBean;

    /**
     * Last loaded detail; it is sent as JSON to the leave screen and stays null until a detail
     * load succeeds.
     */
    private GetMeetingDetailResponse.ResultData mResultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_detail_training);
        // Binding must follow setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        // The launching intent must carry the "messageEntity" extra as JSON, as
        // MessageHandleFilter builds it.
        mMessageEntity = GsonUtil.fromJson(getIntent().getExtras().getString("messageEntity"), MessageEntity.class);

        new Thread(new BaseActivity.LoadDataThread(GET_MEETING_DETAIL)).start();
    }

    /**
     * Reached through the binding's debounced listeners for the leave button, the sign button and
     * the back control.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAskForLeave:
                Intent intent = new Intent(this, MeetingTrainingAskForLeaveActivity.class);
                intent.putExtra("IntentModeles", mMessageEntity.nModeles);
                // The leave screen gets the module and the cached detail, and it is started for a
                // result so that a RESULT_OK return reloads this page.
                intent.putExtra("IntentResultData", GsonUtil.toJsonString(mResultData));
                startActivityForResult(intent, REQUEST_REFRESH);
                break;
            case R.id.btSign:
                customScan();
                break;
            case R.id.left_select:
                finish();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {

        switch (what) {
            case GET_MEETING_DETAIL:
                // The numeric message id is turned into a string by concatenation, e.g. 25 becomes
                // "25".
                return HttpDataService.getMeetingMsgDetail(mMessageEntity.nId + "", mMessageEntity.nModeles);
            case MEETING_SIGN:
                return HttpDataService.getMeetingSign(mSigninBean.nId, mSigninBean.type);
            default:
                return super.getDataFunction(what, arg1, arg2, obj);

        }
    }

    /**
     * Starts a ZXing scan for any barcode format with the custom capture screen; the result comes
     * back through onActivityResult.
     */
    public void customScan() {
        new IntentIntegrator(MeetingTrainingMsgDetailActivity.this)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setPrompt("将二维码/条码放入框内，即可自动扫描")
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity.class) // 设置自定义的扫描页面
                .initiateScan(); // 初始化扫描

    }


    /**
     * Returns the first match in the order checked, so text holding both "三会一课" and "培训计划" gives
     * "1"; text with none of the three gives "".
     */
    private String getSignType(String s) {
        if (s.contains("三会一课"))
            return "1";
        if (s.contains("培训计划"))
            return "2";
        if (s.contains("中心组会议"))
            return "3";
        return "";
    }


    @Override
    protected void httpHandlerResultData(Message message, JSONObject jsonObject) {
        switch (message.what) {
            case GET_MEETING_DETAIL:
                String meetingDetailJson = jsonObject.toString();
                Log.d(TAG, "---会议详情---" + meetingDetailJson);
                getMeetingDetail(meetingDetailJson);
                break;
            case MEETING_SIGN:
                DialogShow.closeDialog();
                String meetingSignJson = jsonObject.toString();
                Log.d(TAG, "---签到----" + meetingSignJson);
                getMeetingSign(meetingSignJson);
                break;
        }
    }

    /**
     * Both branches below run for every result: parseActivityResult returns null for request codes
     * other than the scanner's, so a leave-screen result only triggers the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_REFRESH)
            new Thread(new BaseActivity.LoadDataThread(GET_MEETING_DETAIL)).start();

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled, so nothing is sent or shown.
            if (result.getContents() == null) {
                return;
            } else {

                // The code text is Base64 of a JSON SigninBean. Any other code names no meeting.
                boolean sameMeeting;
                try {
                    String codeJson = new String(Base64.decode(result.getContents()));
                    mSigninBean = new Gson().fromJson(codeJson, SigninBean.class);
                    // An id that converts to 12 matches only when the last detail gave mSignId 12;
                    // any RuntimeException from decoding or parsing leads to the mismatch toast.
                    sameMeeting = mSigninBean != null && Integer.valueOf(mSigninBean.nId) == mSignId;
                } catch (RuntimeException e) {
                    sameMeeting = false;
                }

                // 二维码中的会议须与当前会议一致才可签到
                if (sameMeeting) {
                    new Thread(new BaseActivity.LoadDataThread(MEETING_SIGN)).start();
                } else {
                    Toast.makeText(this, "当前会议与二维码不一致", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Every exit reports RESULT_OK with an empty intent, so a caller started for result sees
     * success whatever happened here.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    /**
     * The server message is always toasted. Code 0 reloads the detail so the buttons match the new
     * state, and any other code shows the message again in a centred toast.
     */
    private void getMeetingSign(String result) {
        MeetingSignResponse meetingSignResponse = GsonUtil.fromJson(result, MeetingSignResponse.class);
        Toast.makeText(MeetingTrainingMsgDetailActivity.this, meetingSignResponse.msg, Toast.LENGTH_LONG).show();
        if (meetingSignResponse.code == 0) {
            new Thread(new BaseActivity.LoadDataThread(GET_MEETING_DETAIL)).start();
        }
        else {
            Toast toast = Toast.makeText(this, meetingSignResponse.msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * A reply with code 1 or no result returns early and leaves the views, mSignId and mResultData
     * as they were.
     */
    private void getMeetingDetail(String result) {
        GetMeetingDetailResponse meetingDetailResponse = GsonUtil.fromJson(result, GetMeetingDetailResponse.class);
        if (meetingDetailResponse.code == 1) {
            return;
        }
        GetMeetingDetailResponse.ResultData meetingDetail = meetingDetailResponse.result;

        if (meetingDetail == null) {
            return;
        }

        mSignId = meetingDetail.nOriginId;

        mResultData = meetingDetail;

        // Values 0 to 3 pick the button state; any other value leaves visibility unchanged.
        switch (meetingDetail.isButton) {
            case 0://可请假和签到
                btAskForLeave.setVisibility(View.VISIBLE);
                btSign.setVisibility(View.VISIBLE);
                viewBottomLine.setVisibility(View.VISIBLE);
                break;
            case 1://待审核
                btAskForLeave.setVisibility(View.GONE);
                btSign.setVisibility(View.GONE);
                tvWaitForAudit.setVisibility(View.VISIBLE);
                break;
            case 2://已请假
                btAskForLeave.setVisibility(View.GONE);
                btSign.setVisibility(View.GONE);
                tvHasAskForLeave.setVisibility(View.VISIBLE);
                break;
            case 3://已签到
                btAskForLeave.setVisibility(View.GONE);
                btSign.setVisibility(View.GONE);
                viewBottomLine.setVisibility(View.GONE);
                tvHasSign.setVisibility(View.VISIBLE);
                break;
        }

        // A host never gets the leave button, even when isButton is 0.
        if (meetingDetail.isHost == 1) {
            btAskForLeave.setVisibility(View.GONE);
        }

        List<GetMeetingDetailResponse.ContentItemData> contentItemData = meetingDetail.meetingContent;

        // Clearing first keeps a reload after signing or leave from duplicating the rows.
        llContainer.removeAllViews();//清空容器

        if (contentItemData != null) {
            for (GetMeetingDetailResponse.ContentItemData item : contentItemData) {
                ReadFormItem formItem = new ReadFormItem(this)
                        .setLabel(item.label)
                        .setContent(item.content);
                llContainer.addView(formItem);
            }
        }
    }
}
