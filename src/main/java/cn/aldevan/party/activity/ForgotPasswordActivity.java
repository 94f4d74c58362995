/*
 * Resets a password in two steps. The get-code button sends the phone number and device id to
 * request an SMS code. On success, a countdown starts on that same button. Submit first checks
 * that the password, its confirmation and the code are present and that the two passwords match,
 * and only then sends the new password. initializeArgs fills the fields that getDataFunction reads
 * on the request thread. httpHandlerResultData closes the progress dialog and handles the result;
 * a successful submit closes the screen.
 */
package cn.aldevan.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.device.DeviceUtils;
import cn.aldevan.party.utils.time.TimeCountButtonUtil;
import cn.aldevan.party.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * These codes are the function passed to initializeArgs and LoadDataThread and come back as
     * msg.what in the result handler.
     */
    private static final int GET_SMS = 0;
    private static final int SUBMIT = 1;

    public TextView titleText;
    public ImageButton topLeftImage;
    public EditText telNumEdit;
    public EditText userNameEdit;
    public EditText passwordEdit;
    public EditText passwordConfirmEdit;
    public EditText identifyEdit;

    private String username;
    private String password;
    private String passwordConfirm;
    private String identify;

    private String telNum;
    private String deviceId;

    /**
     * Shared click handler for the top-left button, the get-code button and the submit button;
     * each request starts only if initializeArgs returns true.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.forgot_password_get_identify:
                //获取验证码
                if (initializeArgs(GET_SMS)) {
                    new Thread(new LoadDataThread(GET_SMS)).start();
                }
                break;
            case R.id.forgot_password_submit:
                if (initializeArgs(SUBMIT)) {
                    new Thread(new LoadDataThread(SUBMIT)).start();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        ButterKnife.bind(this);
        // Read once at creation and sent with every SMS code request.
        deviceId = DeviceUtils.getDeviceIMEI(this);
        titleText.setText("忘记密码");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    /**
     * Only SUBMIT is validated: the password, its confirmation, their match and the code are
     * checked, and the first failure shows a toast and returns false. The phone number is then
     * read for every function with no emptiness check, so GET_SMS always returns true.
     */
    private boolean initializeArgs(int function) {
        switch (function) {
            case SUBMIT:
                password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                passwordConfirm = passwordConfirmEdit.getText().toString().trim();
                if (TextUtils.isEmpty(passwordConfirm)) {
                    Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Compares the trimmed contents, so "abc" against "abc " passes, while "abc"
                // against "abd" shows the mismatch toast.
                if (!TextUtils.equals(password, passwordConfirm)) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return false;
                }
                identify = identifyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(identify)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        telNum = telNumEdit.getText().toString().trim();
        return true;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int function, int arg1, int arg2, Object obj) {
        switch (function) {
            case GET_SMS:
                return HttpDataService.sendSMSNew(telNum, deviceId);
            case SUBMIT:
                return HttpDataService.forgotPswNew(telNum, password, identify);
            default:
                return super.getDataFunction(function, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        // The progress dialog is closed for every response before the result is inspected.
        DialogShow.closeDialog();
        switch (msg.what) {
            case GET_SMS:
                if (1 != json.optInt(HttpConstants.ReturnResult.NRES)) {
                    Toast.makeText(this, json.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes 60 and 1000 to the countdown helper, attached to the same get-code
                // button, and starts it only after the server accepts the SMS request.
                new TimeCountButtonUtil(this, 60, 1000, findViewById(R.id.forgot_password_get_identify)).start();
                break;
            case SUBMIT:
                // The server message is shown for both success and failure; only NRES equal to 1
                // closes the screen, so on failure the user can correct the input and submit
                // again.
                Toast.makeText(this, json.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                if (1 == json.optInt(HttpConstants.ReturnResult.NRES)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
