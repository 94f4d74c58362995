/*
 * Collects the current and new password, checks them locally, then sends them with
 * HttpDataService.modiPsw from a background LoadDataThread. initializeArgs must succeed before the
 * thread starts, because getDataFunction reads the fields it fills. The reply's message is always
 * shown, and the screen closes only when the reply reports success.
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
import cn.aldevan.party.wtsoft.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * Trimmed field values written by initializeArgs and read by getDataFunction.
     */
    private String password, newPassword, newPasswordConfirm;
    public EditText passwordEdit;
    public EditText newPasswordEdit;
    public EditText newPasswordConfirmEdit;
    public TextView titleText;
    public ImageButton topLeftImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        ButterKnife.bind(this);
        titleText.setText("密码安全");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_change:
                if (initializeArgs()) {
                    new Thread(new LoadDataThread()).start();
                }
                break;

            case R.id.topbar_left_img:
                finish();
                break;
        }
    }


    /**
     * Checks run in this order and stop at the first failure, showing one message: empty old
     * password, empty new, empty confirmation, mismatch, then new equal to old. Comparisons use
     * trimmed text, so old "abc" and new "abc " count as the same and are rejected.
     */
    private boolean initializeArgs() {
        password = passwordEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        newPasswordConfirm = newPasswordConfirmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(newPasswordConfirm)) {
            Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.equals(newPassword, newPasswordConfirm)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.equals(password, newPassword)) {
            ToastUtils.show("修改的密码与原密码相同");
            return false;
        }
        return true;
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Ignores the request code, since this screen makes only one request.
        return HttpDataService.modiPsw(password, newPassword);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject dataJson) {
        Toast.makeText(this, dataJson.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
        // optInt gives 0 when NRES is missing or not a number, so only an explicit 1 closes the
        // screen.
        if (1 == dataJson.optInt(HttpConstants.ReturnResult.NRES)) {
            finish();
        }
    }
}
