/*
 * Drives the account screens (login, the Mine tab, privacy page, forgotten and changed password,
 * settings, committee selection) by filling their fields and clicking, then checks toasts,
 * dialogs, started intents, shared preferences and the server's stored users. Server-side effects
 * are read back through server.findUser and loginReply, whose nRes is 1 for accepted credentials
 * and 0 for rejected ones in these checks. The helpers at the end read the latest dialog through
 * Robolectric's shadows and build the next activity from the intent the previous one recorded.
 * Tests that change a password or the version depend on AppTestBase resetting the server before
 * each test.
 */
package cn.aldevan.party.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.AreaSelectionActivity;
import cn.aldevan.party.activity.ChangePasswordActivity;
import cn.aldevan.party.activity.ForgotPasswordActivity;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.ReadPrivacyActivity;
import cn.aldevan.party.activity.SettingActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.fragment.MineFragment;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.jpush.android.api.JPushInterface;

/**
 * Log in (login screen and the Mine tab), the privacy page, forgotten and changed passwords,
 * settings, log out, switching organisation and leaving the app, against the stand-in's users
 * (account.json: zhangsan / zs123456 tel 13800000001, wangwu / 123456) and committees (core.json).
 */
public class AccountTest extends AppTestBase {

    /**
     * Compared whole with the alert's message, so any change to the wording in the app fails the
     * first test.
     */
    private static final String PRIVACY = "卫通e党建重视用户隐私并严格遵守相关法律法规的要求，请先阅读《隐私协议》后再继续使用卫通e党建。";

    @Test
    public void loginScreenAsksToReadThePrivacyPageThenLogsInAndBindsPush() {
        // The controller is kept so the test can drive the screen's lifecycle later, after the
        // privacy page closes.
        ActivityController<LoginInActivity> screen = Robolectric.buildActivity(LoginInActivity.class).setup();
        LoginInActivity login = screen.get();
        login.usernameEdit.setText("zhangsan");
        login.passwordEdit.setText("zs123456");
        // With consent not yet given, the login button shows the privacy alert instead of logging
        // in.
        click(login.findViewById(R.id.login_login));
        assertEquals(PRIVACY, dialogText());
        // The positive button opens the privacy page; nothing is logged in yet.
        click(button(DialogInterface.BUTTON_POSITIVE));
        ReadPrivacyActivity privacy = next(login, ReadPrivacyActivity.class);
        // The page is the WebFragment held in the index_image_webview container; its web view
        // reports the URL it was asked to load.
        WebFragment page = (WebFragment) privacy.getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        assertEquals("https://app.example/appserver/iosPrivate.html", page.getWebView().getUrl());
        // left_select is the privacy page's back control; it finishes that activity.
        click(privacy.findViewById(R.id.left_select));
        assertTrue(privacy.isFinishing());

        screen.pause().resume(); // back from the privacy page: consent ticked
        assertTrue(login.checkBox.isChecked());
        click(login.findViewById(R.id.login_login));
        // Waited for, because the login reply arrives from a worker thread through the main
        // looper.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(App.loginStatus);
        assertEquals("0", prefs("user").getString("privacy", "")); // asked again on the next login
        // Login binds this device's push registration id to the user on the server, so the stored
        // value must equal what JPushInterface gives here.
        assertEquals(JPushInterface.getRegistrationID(login), server.findUser("username", "zhangsan").get("registrationId").getAsString());

        // Built from the very intent the login screen started, as the system would.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        click(home.findViewById(R.id.tab_mine));
        // The Mine tab fills the name from its own server reply, so it is waited for.
        waitFor(() -> "张三".equals(text(home, R.id.mine_name)));
    }

    @Test
    public void mineTabShowsTheServersMessageForAWrongPasswordThenLogsIn() {
        // Logged out, the Mine tab shows the login fields used below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        ((TextView) main.findViewById(R.id.login_username)).setText("wangwu");
        ((TextView) main.findViewById(R.id.login_password)).setText("wrong");
        click(main.findViewById(R.id.login_login));
        // String.valueOf turns the toast's CharSequence, or null before any toast, into a String;
        // equals on a String is false for any non-String CharSequence.
        waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(App.loginStatus);

        ((TextView) main.findViewById(R.id.login_password)).setText("123456");
        click(main.findViewById(R.id.login_login));
        // the default password: a reminder before the Mine tab changes
        waitFor(() -> "请及时修改密码!".equals(dialogText()));
        assertTrue(App.loginStatus);
        // wangwu belongs to committee "3" in the server data, so logging in replaces the "2" set
        // before each test.
        assertEquals("3", App.nCommitteeId);
        click(button(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "王五".equals(text(main, R.id.mine_name)));
        assertEquals("wangwu", prefs("user").getString("username", ""));
        assertFalse(prefs("user").getAll().containsValue("123456")); // the password is kept sealed
    }

    @Test
    public void afterLoggingInOnTheMineTabOnlyTheSelectedTabShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        ((TextView) main.findViewById(R.id.login_username)).setText("zhangsan");
        ((TextView) main.findViewById(R.id.login_password)).setText("zs123456");
        click(main.findViewById(R.id.login_login));
        waitFor(() -> "张三".equals(text(main, R.id.mine_name))); // the Mine page's reply, behind the home tab
        // Login keeps the home tab selected, so the Mine view stays hidden although it has loaded.
        assertEquals(View.GONE, mineView(main).getVisibility());
        click(main.findViewById(R.id.tab_message));
        assertEquals(View.GONE, mineView(main).getVisibility());
        click(main.findViewById(R.id.tab_mine));
        assertEquals(View.VISIBLE, mineView(main).getVisibility());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeTheServerSent() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // zhangsan's phone number in account.json.
        forgot.telNumEdit.setText("13800000001");
        Button getCode = forgot.findViewById(R.id.forgot_password_get_identify);
        click(getCode);
        // The pattern accepts a one-digit count or 50 to 59: "58秒后可重新发送" matches, "45秒后可重新发送" does
        // not, so the countdown must be seen in one of those stretches.
        waitFor(() -> getCode.getText().toString().matches("5?[0-9]秒后可重新发送"));
        // The button refuses taps while the countdown runs.
        assertFalse(getCode.isClickable());
        String code = server.lastSmsCode("13800000001"); // what the phone receives (the server's log prints it)
        assertNotNull(code);

        // fill enters the fields and submits in one step.
        fill(forgot, "new654321", "new654321", code);
        click(forgot.findViewById(R.id.forgot_password_submit));
        waitFor(forgot::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Advancing the looper's clock 60 s lets the countdown run out, which restores the
        // button's text and makes it tappable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The old password is now rejected and the new one accepted.
        assertEquals(0, loginReply("zhangsan", "zs123456").optInt("nRes"));
        assertEquals(1, loginReply("zhangsan", "new654321").optInt("nRes"));
    }

    @Test
    public void passwordIsChangedFromTheSettings() {
        login("zhangsan", "zs123456");
        // settings() returns only after the screen's version check has answered.
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.setting_change_password));
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        assertEquals("密码安全", change.titleText.getText().toString());
        changeTo(change, "zs123456", "zs654321", "zs654321");
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginReply("zhangsan", "zs123456").optInt("nRes"));
        assertEquals(1, loginReply("zhangsan", "zs654321").optInt("nRes"));
    }

    @Test
    public void logoutEndsTheSessionUnbindsPushAndOpensTheLoginScreen() {
        login("zhangsan", "zs123456");
        String regId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // Binds push directly, so the user certainly has a registrationId that logout must remove.
        HttpDataService.bindPushInfo(regId, "key", "e党建", "Android");
        assertTrue(server.findUser("username", "zhangsan").has("registrationId"));

        SettingActivity settings = settings();
        click(settings.findViewById(R.id.setting_logout));
        assertEquals(LoginInActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(App.loginStatus);
        // Logging out puts the committee back to "2".
        assertEquals("2", App.nCommitteeId);
        // The default is true, so a missing entry fails the check as well.
        assertFalse(prefs("user").getBoolean("loginStatus", true));
        assertFalse(server.findUser("username", "zhangsan").has("registrationId"));
        // The server has ended the session: a profile request now gets the logged-out message.
        assertEquals("请先登录", HttpDataService.getAllMyInfo().get(HttpConstants.RESULT).optString("vcRes"));
    }

    @Test
    public void switchingOrganisationReloadsTheHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_home);
        // allTexts, unlike texts, ignores visibility and keeps empty texts.
        waitFor(() -> allTexts(grid).contains("党建知识"));
        click(main.findViewById(R.id.left_select));
        AreaSelectionActivity area = next(main, AreaSelectionActivity.class);
        RecyclerView list = area.findViewById(R.id.rl_area_select);
        // core.json lists three committees, one row each.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("示例平台", text(area, R.id.title));
        // Checks each of the three rows and taps the one naming the second committee.
        for (int i = 0; i < 3; i++) {
            if (texts(list.getChildAt(i)).contains("第二党委")) {
                list.getChildAt(i).performClick();
            }
        }
        // The committee changes on the tap itself, with no server reply awaited.
        assertEquals("3", App.nCommitteeId);
        assertTrue(area.isFinishing());
        // committee 3 has no "党建知识" tile
        waitFor(() -> !allTexts(grid).contains("党建知识") && allTexts(grid).contains("公示公告"));
        // The title is the chosen committee's name joined to the app's name.
        assertEquals("第二党委e党建", text(main, R.id.title));
    }

    @Test
    public void aRefreshThatFindsNoCommitteeLeavesNoOldRowShown() throws Exception {
        AreaSelectionActivity area = Robolectric.buildActivity(AreaSelectionActivity.class).setup().get();
        RecyclerView list = area.findViewById(R.id.rl_area_select);
        waitFor(() -> list.getChildCount() == 3);
        // An empty committees array makes the next fetch return no rows at all.
        server.data("core").add("committees", new JsonArray());
        pullListener(area).onRefresh(true); // the pull-down
        waitFor(() -> area.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        // Checked separately from the empty view: the rows shown before the refresh must be gone
        // too.
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void settingsKeepTheSwitchesCheckTheVersionAndOpenAboutUs() {
        login("zhangsan", "zs123456");
        SettingActivity settings = settings();
        assertEquals("设置", text(settings, R.id.title));
        assertEquals("v2.0.0", text(settings, R.id.setting_version));
        Switch voice = settings.findViewById(R.id.setting_switch_voice);
        // Off in a fresh preference file.
        assertFalse(voice.isChecked());
        voice.performClick();
        assertTrue(prefs("SwitchVoice").getBoolean("voice", false));
        ((Switch) settings.findViewById(R.id.setting_switch_shock)).performClick();
        assertTrue(prefs("SwitchShockSP").getBoolean("shock", false));
        // A new screen reads the switches back from their preference files.
        SettingActivity again = settings();
        assertTrue(((Switch) again.findViewById(R.id.setting_switch_voice)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.setting_switch_shock)).isChecked());

        click(settings.findViewById(R.id.setting_update));
        assertEquals("您已是最新版本", dialogText());
        // The version check runs as the screen opens, so only a new settings screen sees the
        // raised version.
        server.data("core").getAsJsonObject("version").addProperty("vcVersion", "2.1.0");
        SettingActivity newer = settings();
        click(newer.findViewById(R.id.setting_update));
        assertEquals("最新版本为v2.1.0，是否升级", dialogText());
        // Lets the app request package installs, so the upgrade goes on to the install intent.
        shadowOf(newer.getPackageManager()).setCanRequestPackageInstalls(true);
        click(button(DialogInterface.BUTTON_POSITIVE)); // 升级: download, then install
        Intent install = nextStarted(newer);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        click(settings.findViewById(R.id.setting_about));
        IndexImageWebActivity about = next(settings, IndexImageWebActivity.class);
        assertEquals("关于我们", text(about, R.id.title));
        // The URL is the "about" extra that settings() passes in.
        assertEquals(server.baseUrl() + "about.do?nCommitteeId=2", about.getIntent().getStringExtra("url"));
    }

    @Test
    public void backOnTheLoginScreenAsksThenLeavesTheApp() {
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        click(login.findViewById(R.id.back));
        assertEquals("确定要退出吗？", dialogText());
        click(button(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        click(login.findViewById(R.id.back));
        // An array, so the anonymous SecurityManager can record the exit status.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exits are intercepted.
        System.setSecurityManager(new SecurityManager() { // System.exit must not end the tests
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                // Throwing makes System.exit return without ending the JVM; the exception comes
                // out of click and is caught below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(button(DialogInterface.BUTTON_POSITIVE));
        } catch (RuntimeException e) {
            // the exit, stopped
        } finally {
            // Restored in finally, so later tests run with the earlier manager even if the click
            // fails.
            System.setSecurityManager(before);
        }
        // Still -1 if exit was never called; 0 is the status the app passes.
        assertEquals(0, exit[0]);
        // The app opens the home screen before it exits.
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    // ------------------------------------------------------------------ checks

    @Test
    public void loginNeedsThePrivacyPageAndBothFields() {
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        // Ticking the box before the privacy page has been opened is refused with a toast.
        click(login.checkBox);
        assertEquals("请浏览隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(login.checkBox.isChecked());
        click(login.findViewById(R.id.login_login));
        // The negative button only closes the alert.
        click(button(DialogInterface.BUTTON_NEGATIVE)); // "取消": nothing opens
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        click(login.findViewById(R.id.tvPrivacy)); // reading the page is consent
        // Robolectric records the started activity without running it.
        assertEquals(ReadPrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login.findViewById(R.id.login_login));
        assertEquals("请输入登陆账号", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces in the name are accepted; the missing password is reported next.
        login.usernameEdit.setText("  zhangsan ");
        click(login.findViewById(R.id.login_login));
        assertEquals("请输入登陆密码", ShadowToast.getTextOfLatestToast());
        assertFalse(App.loginStatus);
    }

    @Test
    public void passwordResetChecksItsFieldsAndTheCode() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        click(forgot.findViewById(R.id.forgot_password_get_identify)); // no phone: the server says so
        waitFor(() -> "请输入手机号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The screen checks in order: password, confirmation, match, code; each call shows only
        // the first failing check's toast, so the fields are filled one step further each time.
        fill(forgot, "", "", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(forgot, "abc123", "", "");
        assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
        fill(forgot, "abc123", "abc124", "");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        fill(forgot, "abc123", "abc123", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        forgot.telNumEdit.setText("13800000001");
        click(forgot.findViewById(R.id.forgot_password_get_identify));
        waitFor(() -> server.lastSmsCode("13800000001") != null);
        // Picks a code that differs from the one sent: if "000000" was sent, "111111" is used.
        String wrong = server.lastSmsCode("13800000001").equals("000000") ? "111111" : "000000";
        fill(forgot, "abc123", "abc123", wrong);
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(forgot.isFinishing());
        // The rejected reset leaves the old password valid.
        assertEquals(1, loginReply("zhangsan", "zs123456").optInt("nRes"));
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPassword() {
        login("zhangsan", "zs123456");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row is old password, new password, confirmation and expected toast; the screen
        // rejects all five without a server reply, so each toast is read at once.
        String[][] cases = {
                {"", "a", "a", "请输入原密码"},
                {"zs123456", "", "a", "请输入新密码"},
                {"zs123456", "a", "", "请确认新密码"},
                {"zs123456", "a", "b", "两次输入的密码不一致"},
                {"zs123456", "zs123456", "zs123456", "修改的密码与原密码相同"},
        };
        for (String[] c : cases) {
            changeTo(change, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Only the server can reject a wrong old password, so its toast is waited for.
        changeTo(change, "wrong", "zs654321", "zs654321");
        waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
        assertEquals(1, loginReply("zhangsan", "zs123456").optInt("nRes"));
    }

    // ------------------------------------------------------------------ helpers

    /** The settings page as the Mine tab opens it, once its version check has answered. */
    private static SettingActivity settings() {
        Intent intent = new Intent().putExtra("about", server.baseUrl() + "about.do?nCommitteeId=2");
        // Its intent carries only the about URL; no other extra is set.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // the progress dialog stays up until the version check answers
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return settings;
    }

    private static View mineView(MainActivity main) {
        // Returns the first MineFragment attached to the main screen.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine page");
    }

    private static void fill(ForgotPasswordActivity forgot, String password, String confirm, String code) {
        forgot.passwordEdit.setText(password);
        forgot.passwordConfirmEdit.setText(confirm);
        forgot.identifyEdit.setText(code);
        click(forgot.findViewById(R.id.forgot_password_submit));
    }

    private static void changeTo(ChangePasswordActivity change, String old, String password, String confirm) {
        change.passwordEdit.setText(old);
        change.newPasswordEdit.setText(password);
        change.newPasswordConfirmEdit.setText(confirm);
        click(change.findViewById(R.id.change_password_change));
    }

    /** The message of the alert on screen, or null. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog still showing counts; other dialogs, dismissed ones or no message
        // view give null.
        TextView message = dialog instanceof AlertDialog && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? null : message.getText().toString();
    }

    private static Button button(int which) {
        // The latest dialog must be an AlertDialog, or the cast throws.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the activity has no such view.
        return view == null ? null : view.getText().toString();
    }

    private static java.util.List<String> allTexts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static <T extends FragmentActivity> T next(Activity from, Class<T> type) {
        // Takes the next intent the activity recorded and fails unless it names the expected
        // class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is ready to click.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
