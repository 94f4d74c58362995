/*
 * Runs the login screen. It prefills saved credentials and requires the "privacy" flag in the
 * "user" preferences to be "1" before a login request is sent on a worker thread. Requests and
 * results pass through the BaseActivity hooks getDataFunction and httpHandlerResultData, keyed by
 * LOGIN or BIND_INFO. A successful login is stored through App.localLogin and followed by a
 * push-binding request. Whatever that request returns, refreshEventBusPost posts two EventBus
 * messages, opens MainActivity, resets the privacy flag to "0" and finishes. A JPush tag callback
 * resends a timed-out tag set through mHandler after a delay.
 */
package cn.aldevan.party.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.jpush.utils.JPushUtil;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.code.Base64;
import cn.aldevan.party.utils.code.PasswordStore;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

import com.gyf.barlibrary.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginInActivity extends BaseActivity {
    /**
     * 获取数据 标记
     */
    private static final int LOGIN = 1;
    /**
     * Request tags: each is passed to LoadDataThread and switched on in getDataFunction and
     * httpHandlerResultData, so the values must stay distinct.
     */
    private static final int BIND_INFO = 2;
    /**
     * The "user" preferences, opened in onCreate; they hold the saved username and the "privacy"
     * agreement flag, where only the exact string "1" counts as agreed.
     */
    SharedPreferences shared;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public TextView forgotPasswdText;
    public CheckBox checkBox;
    /**
     * Trimmed input captured by initializeArgs; these plain values are what App.localLogin
     * receives after a successful login.
     */
    private String username;
    private String password;
    /**
     * Base64 forms filled by encoded() just before the LOGIN request starts; getDataFunction reads
     * them on the worker thread.
     */
    private String encodeUsername;
    private String encodePassword;

    /**
     * Retries a tag set: expects msg.obj to be the Set<String> passed in by the failed callback
     * and hands it back to JPush with the same callback, so another timeout schedules another
     * retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Set<String> tag = (Set<String>) msg.obj;
            JPushInterface.setTags(getApplicationContext(), tag, mTagsCallback);
        }
    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success; 6002 is the case the log message calls a timeout and is retried;
            // any other code is only logged.
            switch (code) {
                case 0:

                    logger.i("Set tag and alias success");
                    break;
                case 6002:
                    logger.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置标签
                    if (JPushUtil.isConnected(getApplicationContext())) {
                        // The delay is 1000 * 60 = 60000 ms, matching the 60 s in the log;
                        // handleMessage ignores the what value 0. When offline, no retry is
                        // queued.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, tags), 1000 * 60);
                    } else {
                        logger.i("No network");
                    }
                    break;
                default:
                    logger.e("Failed with errorCode = " + code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
        // Resets the app-wide flag each time this screen is created.
        App.mHasShowNotice = false;

        shared = getSharedPreferences("user", MODE_PRIVATE);
        // Prefills from saved values; a missing username gives an empty field.
        usernameEdit.setText(shared.getString("username", ""));
        passwordEdit.setText(PasswordStore.get(shared));
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.login_forgot_password://忘记密码
                intent = new Intent();
                intent.setClass(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_login:
                //登录
                if (!shared.getString("privacy", "").equals("1")) {
                    confirmAction("卫通e党建重视用户隐私并严格遵守相关法律法规的要求，请先阅读《隐私协议》后再继续使用卫通e党建。", "阅读并同意", "取消", new ConfirmInterface() {

                        @Override
                        public void onOkButton() {
                            Intent intent = new Intent(LoginInActivity.this, ReadPrivacyActivity.class);
                            startActivity(intent);
                            shared.edit().putString("privacy", "1").commit();
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }

                        @Override
                        public void onCancelButton() {

                        }
                    });

                    return;
                }

                // Validation stops at the first empty field. Only after it passes are values
                // encoded, the progress dialog shown and the request started off the main thread.
                if (initializeArgs()) {
                    encoded();
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread(LOGIN)).start();
                }

                break;
            case R.id.back:
                confirmAction("确定要退出吗？", "确定", "取消", new ConfirmInterface() {
                    @Override
                    public void onOkButton() {
                        //1.回到Home界面
                        Intent backHome = new Intent(Intent.ACTION_MAIN);
                        backHome.addCategory(Intent.CATEGORY_HOME);
                        backHome .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The home screen is launched before System.exit(0) ends the process, so
                        // the user lands on the launcher.
                        startActivity(backHome);
                        //2.杀掉进程
                        System.exit(0);
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }

                    @Override
                    public void onCancelButton() {
                    }
                });

                break;

            case R.id.checkBox:

                // A CheckBox toggles before its click listener runs, so isChecked() here is the
                // new state. Without prior agreement the tick is undone. Unticking after agreement
                // writes "0", so the next login asks again. Ticking when the flag is already "1"
                // changes nothing.
                if (!shared.getString("privacy", "").equals("1")) {
                    Toast.makeText(this, "请浏览隐私协议", Toast.LENGTH_SHORT).show();
                    checkBox.setChecked(false);
                } else if (!checkBox.isChecked()) { //取消勾选即不再同意, 登录时重新询问
                    shared.edit().putString("privacy", "0").commit();
                }

                break;

            case R.id.tvPrivacy:

                Intent intent1 = new Intent(LoginInActivity.this, ReadPrivacyActivity.class);
                startActivity(intent1);
                // Opening the policy page counts as agreement at once, without waiting for the
                // user to return.
                shared.edit().putString("privacy", "1").commit();
                break;

            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the tick with the stored flag each time the screen returns, e.g. after the
        // policy page has set "1".
        if (shared.getString("privacy", "").equals("1")) {
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
    }

    private void encoded() {
        // getBytes() uses the platform default charset.
        encodeUsername = Base64.encode(username.getBytes());
        encodePassword = Base64.encode(password.getBytes());
    }

    /**
     * Returns false with a toast for the first empty field. Because input is trimmed, "  " counts
     * as empty and " bob " is kept as "bob".
     */
    private boolean initializeArgs() {
        username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入登陆账号", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入登陆密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case LOGIN:
                return HttpDataService.login(encodeUsername, encodePassword);
            case BIND_INFO:
                // Sends this device's JPush registration ID and app key to the server.
                return HttpDataService.bindPushInfo(JPushInterface.getRegistrationID(this), JPushUtil.getAppKey(getApplicationContext()), "e党建", "Android");
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // Closed for every result, so the follow-up BIND_INFO request runs with no progress
        // dialog.
        DialogShow.closeDialog();
        switch (msg.what) {
            case LOGIN:
                // Anything other than NRES == 1 is a failure, including a missing field, which
                // optInt reads as 0. The server's VCRES text is shown and nothing is saved.
                if (jsonObject.optInt(HttpConstants.ReturnResult.NRES) != 1) {
                    Toast.makeText(this, jsonObject.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    return;
                }
                //写入登陆信息到本地文件
                App.localLogin(username, password, jsonObject.toString());
                // Binding starts only after the local login data is written.
                new Thread(new LoadDataThread(BIND_INFO)).start();
                break;
            case BIND_INFO:
                // Login completes whatever the bind response contains.
                finishLogin();
                break;
            default:
                break;
        }
    }

    private void finishLogin() {
        refreshEventBusPost();
    }


    /**
     * Package-private so LoginFinishConfirm can call it from onDismiss. Resetting "privacy" to "0"
     * makes the next visit to this screen ask for agreement again. finish() removes this screen,
     * so pressing back in MainActivity does not return here.
     */
    final void refreshEventBusPost() {
        Message msg = Message.obtain();
        // Two separate Messages are obtained because each post carries its own what value.
        msg.what = 10004;
        EventBus.getDefault().post(msg);

        Message msg1 = Message.obtain();
        msg1.what = 10006;
        EventBus.getDefault().post(msg1);

        Intent intent = new Intent(LoginInActivity.this, MainActivity.class);
        startActivity(intent);
        shared.edit().putString("privacy", "0").commit();
        LoginInActivity.this.finish();
    }
}
