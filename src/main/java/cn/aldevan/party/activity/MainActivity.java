/*
 * Hosts the bottom tabs and swaps their fragments inside main_container. Each fragment is created
 * the first time its tab is tapped and afterwards only hidden and shown, so a tab keeps its state.
 * The 我的 tab shows MineFragment or LoginFragment by App.loginStatus, and EventBus messages replace
 * one with the other on login and logout. Results of activities started from the fragments come
 * back here and go to the photo picker, file chooser and scan helpers. A scan taken outside the 党务
 * tab is read as a sign-in code and sent with a LoadDataThread.
 */
package cn.aldevan.party.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.SigninBean;
import cn.aldevan.party.fragment.AboutAsFragment;
import cn.aldevan.party.fragment.HomeFragment;
import cn.aldevan.party.fragment.LoginFragment;
import cn.aldevan.party.fragment.MainNewsFragment;
import cn.aldevan.party.fragment.MessageFragment;
import cn.aldevan.party.fragment.MineFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.code.Base64;
import cn.aldevan.party.wtsoft.dangwu.DangwuH5Fragment;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import cn.aldevan.party.wtsoft.photopicker.dialog.PhotoPicker;
import cn.aldevan.party.wtsoft.utils.FileChooser;
import cn.aldevan.party.wtsoft.utils.ScanUtils;

/**
 * 主界面: 首页, 要闻, 党务, 消息, 我的 (未登录时为登录页)
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int SIGNIN = 1;

    private HomeFragment homeFragment;
    private MainNewsFragment mainNewsFragment;
    private DangwuH5Fragment dangwuH5Fragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private LoginFragment loginFragment;
    private AboutAsFragment aboutAsFragment;
    private Fragment current;
    private TextView badge;
    private SigninBean signinBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        badge = findViewById(R.id.tab_message_badge);
        // The same six tab ids are listed again in show() to set the selected state; a new tab
        // belongs in both lists.
        for (int id : new int[]{R.id.tab_home, R.id.tab_news, R.id.tab_dangwu, R.id.tab_message, R.id.tab_mine, R.id.tab_about}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroy, so login and logout messages reach this
        // screen for its whole life.
        EventBus.getDefault().register(this);
        // Created at once, unlike the other tabs, because it is the first tab and onEvent shows it
        // without a null check.
        homeFragment = new HomeFragment();
        show(homeFragment, R.id.tab_home);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                show(homeFragment, v.getId());
                break;
            case R.id.tab_news:
                if (mainNewsFragment == null) mainNewsFragment = new MainNewsFragment();
                show(mainNewsFragment, v.getId());
                break;
            case R.id.tab_dangwu:
                if (dangwuH5Fragment == null) dangwuH5Fragment = new DangwuH5Fragment();
                show(dangwuH5Fragment, v.getId());
                break;
            case R.id.tab_message:
                if (messageFragment == null) messageFragment = new MessageFragment();
                show(messageFragment, v.getId());
                break;
            case R.id.tab_mine:
                showMine();
                break;
            case R.id.tab_about:
                if (aboutAsFragment == null) aboutAsFragment = new AboutAsFragment();
                show(aboutAsFragment, v.getId());
                break;
        }
    }

    /** 我的: 登录后为 MineFragment, 否则为 LoginFragment */
    private void showMine() {
        if (App.loginStatus) {
            if (mineFragment == null) mineFragment = new MineFragment();
            show(mineFragment, R.id.tab_mine);
        } else {
            if (loginFragment == null) loginFragment = new LoginFragment();
            show(loginFragment, R.id.tab_mine);
        }
    }

    /** Hides the current tab and shows the given one, adding it the first time. */
    private void show(Fragment fragment, int tabId) {
        // Tapping the tab already shown does nothing.
        if (fragment == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) ft.hide(current);
        if (fragment.isAdded()) ft.show(fragment);
        else ft.add(R.id.main_container, fragment);
        // Committed at once so isAdded and current are correct for the next call. Allowing state
        // loss lets event or result callbacks switch tabs after the state is saved without an
        // exception.
        ft.commitNowAllowingStateLoss();
        current = fragment;
        for (int id : new int[]{R.id.tab_home, R.id.tab_news, R.id.tab_dangwu, R.id.tab_message, R.id.tab_mine, R.id.tab_about}) {
            findViewById(id).setSelected(id == tabId);
        }
    }

    /** Removes a fragment that no longer fits the login state. */
    private void drop(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        // Clearing current keeps show() from hiding a fragment that is no longer added; until
        // another tab is shown, none is current.
        if (fragment == current) current = null;
    }

    /** 消息角标: 0 隐藏, 超过 99 显示 "99+" */
    public void setMsgTotalCount(int nAll) {
        // Example: 0 or a negative count hides the badge, 7 shows "7", 150 shows "99+".
        if (nAll <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(nAll > 99 ? "99+" : String.valueOf(nAll));
            badge.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        switch (msg.what) {
            case 10001:
                // 登录完成: 我的页换成 MineFragment
                drop(loginFragment);
                loginFragment = null;
                // A new MineFragment is created on every login rather than reusing an earlier one.
                mineFragment = new MineFragment();
                show(mineFragment, R.id.tab_mine);
                break;
            case 1008:
                // 退出登录: 我的页换回登录
                drop(mineFragment);
                mineFragment = null;
                break;
            case 10004:
                show(homeFragment, R.id.tab_home);
                // The about page is reloaded only if it was ever opened.
                if (aboutAsFragment != null) aboutAsFragment.reload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 党务页的 JS 接口在本页打开扫码, 选文件; 我的页与党务页的头像/照片选择
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(this, requestCode, resultCode, data);
        // While the 党务 tab shows, scan results belong to its web page and are never read as
        // sign-in codes.
        if (current != null && current == dangwuH5Fragment) {
            ScanUtils.handleResult(requestCode, resultCode, data);
            return;
        }
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // 我的页扫码签到: 内容为 SigninBean JSON 的 Base64, 与会议页相同
        if (scan != null && !TextUtils.isEmpty(scan.getContents())) {
            try {
                // Kept in a field because the worker thread started below reads it in
                // getDataFunction.
                signinBean = new Gson().fromJson(new String(Base64.decode(scan.getContents())), SigninBean.class);
            } catch (RuntimeException e) { // 不是签到码
                ToastUtils.show("签到码无效");
                return;
            }
            new Thread(new LoadDataThread(SIGNIN)).start();
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        if (what == SIGNIN) {
            return HttpDataService.signIn(signinBean.nId, signinBean.type);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        if (msg.what == SIGNIN) {
            // The reply's "msg" field is shown whether the sign-in succeeded or not.
            ToastUtils.show(json.optString("msg"));
        }
    }

    @Override
    public void onBackPressed() {
        if (current != null && current == dangwuH5Fragment) {
            // The web fragment either goes back in its own history or calls this callback.
            // MainActivity.super runs the inherited back handling directly, so the callback does
            // not loop into this override.
            dangwuH5Fragment.onBack(new Callable() {
                @Override
                public Object call() {
                    // 网页已无上一页: 与其他页相同, 正常返回/退出
                    MainActivity.super.onBackPressed();
                    return null;
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
