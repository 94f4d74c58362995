/*
 * Settings screen for sound and vibration switches, password change, about page, logout and app
 * update. The switches are restored from and saved to their own SharedPreferences files. On open
 * it shows a progress dialog and requests the latest version. The reply fills version, and the
 * update row stays silent until that reply arrives. Logout takes two requests in order, LOGOUT
 * then UNBIND_INFO, before the local session is cleared. An upgrade started here downloads through
 * UpdateManager and installs when an EventBus DOWNLOAD_FINISH message arrives or the install
 * permission screen returns OK.
 */
package cn.aldevan.party.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.Version;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.Utils;
import cn.aldevan.party.utils.update.UpdateManager;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmDialog;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONObject;

/**
 * 设置页
 */

public class SettingActivity extends BaseActivity {
    private static final int LOGOUT = 1; //退出登录
    private static final int UPDATE = 2;//版本更新
    private static final int UNBIND_INFO = 3; //解除绑定信息
    public ImageButton topLeftImage;
    public TextView titleText;
    public TextView versionNewText;
    /**
     * The voice flag is stored under key "voice" and the vibration flag under "shock", each in a
     * separate preferences file.
     */
    SharedPreferences SwitchVoiceSP, SwitchShockSP;
    public Switch settingSwitchVoice;
    public Switch settingSwitchShock;

    private String about; //关于我们
    private String localVersion; //当前版本号
    /**
     * Stays null until the UPDATE reply is parsed. The update row checks for that.
     */
    private Version version;
    /**
     * Created only when the user confirms an upgrade. The event handler skips installing while it
     * is null.
     */
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so download events reach onEvent only
        // while the screen exists.
        EventBus.getDefault().register(this);

        SwitchVoiceSP = getSharedPreferences("SwitchVoice", Context.MODE_PRIVATE);
        SwitchShockSP = getSharedPreferences("SwitchShockSP", Context.MODE_PRIVATE);
        final SharedPreferences.Editor SwitchVoiceEditor = SwitchVoiceSP.edit();
        final SharedPreferences.Editor SwitchShockSPEditor = SwitchShockSP.edit();

        // Runs before the change listeners are attached, so restoring the saved state does not
        // write it back.
        initCheckStatu();

        about = getIntent().getStringExtra("about");
        titleText.setText("设置");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);

        localVersion = Utils.getAppVersionName(this);
        versionNewText.setText("v" + localVersion);

        DialogShow.showRoundProcessDialog(SettingActivity.this);
        new Thread(new LoadDataThread(UPDATE)).start();

        settingSwitchVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // commit writes synchronously, so the choice is stored by the time the
                    // listener returns.
                    SwitchVoiceEditor.putBoolean("voice", true).commit();
                } else {
                    SwitchVoiceEditor.putBoolean("voice", false).commit();
                }
            }
        });

        settingSwitchShock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SwitchShockSPEditor.putBoolean("shock", true).commit();
                } else {
                    SwitchShockSPEditor.putBoolean("shock", false).commit();
                }
            }
        });
    }

    //初始化switch状态
    private void initCheckStatu() {


        // A flag never saved reads as false, so both switches start off.
        if (SwitchVoiceSP.getBoolean("voice", false)) {
            settingSwitchVoice.setChecked(true);
        } else {
            settingSwitchVoice.setChecked(false);
        }

        if (SwitchShockSP.getBoolean("shock", false)) {
            settingSwitchShock.setChecked(true);
        } else {
            settingSwitchShock.setChecked(false);
        }

    }

    /**
     * 根据不同操作（由requestCode标识）执行不同的联网操作
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case LOGOUT:
                return HttpDataService.logout();
            case UNBIND_INFO:
                // The unbind request sends this device's push registration ID and the saved
                // username, or an empty string if none is stored.
                SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
                return HttpDataService.unbindPushInfo(JPushInterface.getRegistrationID(this),sp.getString("username",""));
            case UPDATE:
                return HttpDataService.update();
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        // The dialog opened for the version check is closed on every reply, whatever the request.
        DialogShow.closeDialog();
        switch (msg.what) {
            case LOGOUT:
                // Unbinding starts only after the server confirms logout. A false result leaves
                // the user logged in with no message.
                if (json.optBoolean("result")) {
                    new Thread(new LoadDataThread(UNBIND_INFO)).start();
                }
                break;
            case UPDATE:
                version = new Gson().fromJson(json.toString(), Version.class);
                break;
            case UNBIND_INFO:
                // Runs after the unbind reply regardless of its content, clearing the local login
                // and closing the screen.
                afterlogout();
        }
    }

    /**
     * 退出后操作
     */
    private void afterlogout() {
        App.localLogout(this);
        finish();
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.setting_change_password:
                intent.setClass(this,ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_logout:
                new Thread(new LoadDataThread(LOGOUT)).start();
                break;
            case R.id.setting_about:
                intent.setClass(this, IndexImageWebActivity.class);
                intent.putExtra("url", about);
                intent.putExtra("topTitle", "关于我们");
                this.startActivity(intent);
                break;
            case R.id.setting_update:
                if (version != null) {
                    // Versions are compared as exact strings. For example, local "1.0.3" against
                    // server "1.0.4" offers an upgrade to v1.0.4, while equal strings show the
                    // up-to-date notice.
                    if (localVersion.equals(version.vcVersion)) {
                        ConfirmDialog.confirmAction(this, "您已是最新版本", "确定", null, null);
                    } else {
                        ConfirmDialog.confirmAction(this, "最新版本为v" + version.vcVersion + "，是否升级", "升级", "取消",
                                new ConfirmInterface() {
                                    @Override
                                    public void onOkButton() {
                                        updateManager =
                                                new UpdateManager(SettingActivity.this, version.vcUrl);
                                        // 显示下载对话框
                                        updateManager.showDownloadDialog();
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

                break;
        }
    }

    /**
     * The download started here is done (UpdateManager.DOWNLOAD_FINISH): install it, as the splash
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        // Only a finished download started from this screen's UpdateManager triggers installation.
        if (message.what == UpdateManager.DOWNLOAD_FINISH && updateManager != null) {
            updateManager.installApk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the install once the user returns from granting install permission.
        if (requestCode == UpdateManager.INSTALL_PERMISSION_REQUEST && resultCode == RESULT_OK) {
            updateManager.installApk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
