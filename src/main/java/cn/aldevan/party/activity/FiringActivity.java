/*
 * Runs the full-screen launch screen, which fires background requests and then moves on to
 * MainActivity. onCreate always requests the start image and starts a 4-second fallback thread,
 * and it requests a login first when the "user" preferences mark the user as logged in. A
 * successful login stores the session locally and binds push info, and that result posts two
 * EventBus messages and opens MainActivity. The start-image result also chains the version check.
 * A newer version shows an update dialog; otherwise, or after a dismissed dialog without an
 * update, handler message 0 opens MainActivity 2 seconds later. A finished download arrives as an
 * EventBus event and leads to a storage permission check and then the install.
 */
package cn.aldevan.party.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.StartImgPath;
import cn.aldevan.party.bean.Version;
import cn.aldevan.party.jpush.utils.JPushUtil;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.Utils;
import cn.aldevan.party.utils.code.Base64;
import cn.aldevan.party.utils.code.PasswordStore;
import cn.aldevan.party.utils.update.UpdateManager;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FiringActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Each of these request codes is passed to LoadDataThread, selects the request in
     * getDataFunction and is matched again as msg.what in httpHandlerResultData.
     */
    private static final int STARTIMAGENAME = 102;

    /**
     * Bound by the view binding; the start image downloaded by Glide is shown here.
     */
    ImageView iv_bg;

    private static final int LOGIN = 1;
    private static final int BIND_INFO = 2;
    private static final int UPDATE = 101;

    private String username;
    private String password;

    private String encodeUsername;
    private String encodePassword;

    private UpdateManager updateManager;
    private String updateMessage;

    private Version version;

    /**
     * Message 0 is the only one acted on: it opens MainActivity and closes this screen. It is sent
     * with a delay from the update, dismiss and fallback paths, and onDestroy removes it if it is
     * still pending.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent = new Intent(FiringActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            return false;
        }
    });

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!updateManager.isUpdateOperator()) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    };
    String url = "http://203.0.113.10:8080/cloudPartyApp/images/time.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.firing);
        ButterKnife.bind(this);
        SharedPreferences pref = getSharedPreferences("user", Context.MODE_PRIVATE);
        boolean loginStatus = pref.getBoolean("loginStatus", false);
        // Login runs only when the stored flag is true; otherwise only the start image, version
        // check and fallback timer run.
        if (loginStatus) {
            username = pref.getString("username", "");
            password = PasswordStore.get(pref);

            // The LOGIN request sends these encoded values, while the plain values are kept for
            // App.localLogin after success.
            encodeUsername = Base64.encode(username.getBytes());
            encodePassword = Base64.encode(password.getBytes());
            new Thread(new LoadDataThread(LOGIN)).start();
        }
        // Started whether or not the user is logged in, because its result is what starts the
        // version check.
        new Thread(new LoadDataThread(STARTIMAGENAME)).start();
        EventBus.getDefault().register(this);
        // Starts the fallback timer that opens MainActivity if no version response has arrived
        // after about 4 seconds.
        new Thread(runnable).start();


    }

    /**
     * Stays true until an UPDATE response is handled. The fallback runnable reads it on its own
     * thread to decide whether to navigate.
     */
    private boolean connectFaild = true;//是否请求失败

    @Override
    protected Map<String, JSONObject> getDataFunction(int function, int arg1, int arg2, Object obj) {
        switch (function) {
            case LOGIN:
                return HttpDataService.login(encodeUsername, encodePassword);
            case BIND_INFO:
                return HttpDataService.bindPushInfo(JPushInterface.getRegistrationID(this),
                        JPushUtil.getAppKey(getApplicationContext()), "e党建", "Android");
            case UPDATE:
                return HttpDataService.update();
            case STARTIMAGENAME:
                return HttpDataService.startphoto();
            default:
                return super.getDataFunction(function, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        switch (msg.what) {
            case STARTIMAGENAME:
                // The version check starts only after the start-image response arrives, so a
                // failing image request also delays the update prompt until the fallback fires.
                new Thread(new LoadDataThread(UPDATE)).start();
                final StartImgPath startImgPath = new Gson().fromJson(json.toString(), StartImgPath.class);
                Glide.with(this).load(startImgPath.vcIcon).into(iv_bg);
                break;
            case LOGIN:
                // An NRES other than 1 means the login failed: the server message is shown and the
                // push binding is skipped, so the screen leaves through the update path or the
                // fallback.
                if (json.optInt(HttpConstants.ReturnResult.NRES) != 1) {
                    Toast.makeText(this, json.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    return;
                }
                App.localLogin(username, password, json.toString());
                new Thread(new LoadDataThread(BIND_INFO)).start();
                break;
            case BIND_INFO:
                finishLogin();
                break;
            case UPDATE:
                // Cleared before parsing so the fallback thread will no longer navigate once the
                // version response has arrived.
                connectFaild = false;
                version = new Gson().fromJson(json.toString(), Version.class);
                DialogShow.closeDialog();
                int versionCode = Utils.getAppVersionCode(this);
                // For example, installed code 5 with server code 6 shows the update dialog, while
                // server code 5 just schedules MainActivity after 2 seconds.
                if (version.vcVersionCode > versionCode) {
                    updateManager = new UpdateManager(this, version.vcUrl);
                    // An empty or missing changelog falls back to a generic confirmation text.
                    if (null != version.tContent && !version.tContent.isEmpty()) {
                        updateMessage = version.tContent;
                    } else {
                        updateMessage = "您确定执行操作吗？";
                    }
                    updateConfirmAction(updateMessage, "确定", "取消", new ConfirmInterface() {
                        @Override
                        public void onOkButton() {
                            updateManager.showDownloadDialog();
                        }

                        @Override
                        public void onCancelButton() {
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When the user started an update, the screen stays open for the
                            // download; otherwise it moves on after 2 seconds.
                            if (!updateManager.isUpdateOperator()) {
                                handler.sendEmptyMessageDelayed(0, 2000);
                            }
                        }
                    });
                } else {
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
        }
    }

    public void toMainActivity() {
        // Schedules the same delayed handler message 0 that leads to MainActivity.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    private void finishLogin() {
        refreshEventBusPost();
    }

    /**
     * Posts EventBus messages with what 10004 and then 10006 before opening MainActivity, so
     * subscribers receive both before this screen finishes.
     */
    final void refreshEventBusPost() {
        Message msg2 = Message.obtain();
        msg2.what = 10004;
        EventBus.getDefault().post(msg2);
        Message msg = Message.obtain();
        msg.what = 10006;
        EventBus.getDefault().post(msg);
        startActivity(new Intent(FiringActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what makes onPermissionsGranted or
        // onPermissionsDenied get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install resumes only when the install-permission screen returns RESULT_OK; other
        // results do nothing here.
        if (requestCode == UpdateManager.INSTALL_PERMISSION_REQUEST && resultCode == RESULT_OK) {
            Toast.makeText(this, "已申请读写权限成功", Toast.LENGTH_LONG).show();
            updateManager.installApk();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        updateManager.installApk();
        System.out.println("");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without storage permission the update cannot be installed, so the app goes straight to
        // MainActivity.
        startActivity(new Intent(FiringActivity.this, MainActivity.class));
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        switch (message.what) {
            case UpdateManager.DOWNLOAD_FINISH:
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // Already have permission, do the thing
                    updateManager.installApk();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, "请求访问SD卡",
                            HttpConstants.EXTERNAL_STORAGE, perms);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 0 so a delayed navigation cannot start MainActivity after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sleeps 4 seconds on a background thread and then, if no version response has come, sends
     * message 0 with another 500 ms delay, for about 4.5 seconds in total. An interrupt is logged
     * and the check runs early.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                logger.e(e);
            }
            //4s后如果还没过来请求成功则进入主页面
            if (connectFaild) {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    };

}
