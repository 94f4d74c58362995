/*
 * Gates entry to the dangwu web page behind an SMS verification code. Unless
 * DangwuCodeUtils.skipCodeAble allows skipping, the user requests a code (GET_CODE) and then
 * submits it (CONFIRM). Each action shows a progress dialog and starts a LoadDataThread.
 * getDataFunction maps the request code to the HttpDataService call, and httpHandlerResultData
 * closes the dialog and reads the nRes/vcRes reply. A confirmed code records the verify time and
 * opens DangwuH5Activity.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.utils.CountDown;
import cn.aldevan.party.wtsoft.utils.DangwuCodeUtils;
import cn.aldevan.party.wtsoft.utils.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Map;

import org.json.JSONObject;

public class DangwuCodeActivity extends BaseActivity {
    /**
     * Request codes handed to LoadDataThread and matched in both getDataFunction and
     * httpHandlerResultData.
     */
    private static final int GET_CODE = 1;
    private static final int CONFIRM = 2;

    EditText codeEt;
    TextView getCodeTv;

    /**
     * Set in confirm before the CONFIRM thread starts, so getDataFunction sends the text as it was
     * at that click.
     */
    String inputPartyCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangwu_code);
        ButterKnife.bind(this);

        // When skipping is allowed, the activity hands off to the web page and finishes at once
        // without waiting for input.
        if (DangwuCodeUtils.skipCodeAble(this)) {
            jumpToDangwuH5();
        }
    }

    public void back(View view) {
        finish();
    }

    public void getCode(View view) {
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(GET_CODE)).start();
    }

    public void confirm(View view) {
        inputPartyCode = codeEt.getText().toString();
        if (TextUtils.isEmpty(inputPartyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(CONFIRM)).start();
    }

    private void jumpToDangwuH5() {
        Intent intent = new Intent(this, DangwuH5Activity.class);
        startActivity(intent);
        // Finishing here removes the code screen from the back stack, so leaving the web page does
        // not return to it.
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_CODE:
                return HttpDataService.sendSMSParty();
            case CONFIRM:
                return HttpDataService.verifySMSParty(inputPartyCode);
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        DialogShow.closeDialog();
        switch (msg.what) {
            case GET_CODE:
                try {
                    int nRes = json.getInt("nRes");
                    if (nRes == 1) {
                        CountDown.with(getCodeTv).start();
                        KeyboardUtils.showSoftInput(codeEt);
                    } else {
                        ToastUtils.show(json.getString("vcRes"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show("验证码发送失败");
                }
                break;
            case CONFIRM:
                try {
                    int nRes = json.getInt("nRes");
                    if (nRes == 1) {
                        DangwuCodeUtils.updateLastVerifyTime(this);
                        jumpToDangwuH5();
                    } else {
                        ToastUtils.show(json.getString("vcRes"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show("验证码验证失败");
                }
                break;
        }
    }

}
