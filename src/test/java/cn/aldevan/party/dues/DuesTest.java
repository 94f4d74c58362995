/*
 * Drives the dues screens through Robolectric against the test server: paying by Alipay and by
 * WeChat Pay, the result screen, the personal dues log and the token account. Each payment test
 * logs in, opens PartyListActivity from the home tile, and enters an amount and a channel through
 * pay. It then waits on a toast, on the screen finishing, or on a started intent. WeChat replies
 * go through the SDK's own send path into WXPayEntryActivity, and those replies only succeed after
 * notifyPaid has marked the order paid on the server. Server-side effects are read back through
 * partyLog and through the server's dues data.
 */
package cn.aldevan.party.dues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.MyBookMoneyActivity;
import cn.aldevan.party.activity.MyMembershipMoneyActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.PartyListActivity;
import cn.aldevan.party.activity.PartyResultActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.wxapi.WXPayEntryActivity;

/**
 * Party dues by Alipay and WeChat Pay, the result screen, the dues log and the token account,
 * against the stand-in's dues.json: zhangsan has paid 2024-02 (50.0) and 2024-03 (45.5), has 120
 * tokens and spent 30 and 50 of them. The Alipay stand-in answers unpaid; PaidPayTask plays a user
 * who pays: Alipay notifies the server (the order's notify_url) and answers "9000".
 */
public class DuesTest extends AppTestBase {

    /**
     * The Alipay SDK here runs without the PaidPayTask shadow, so the payment comes back unpaid.
     */
    @Test
    public void alipayLeftUnpaidShowsPaymentFailed() throws Exception {
        login("zhangsan", "zs123456");
        PartyListActivity pay = open();
        assertEquals("党费交纳", pay.titleText.getText().toString());
        // The month field shows the first seven characters of the login's current server time,
        // that is the year-month prefix.
        assertEquals(App.loginInfo.getDtNow().substring(0, 7), pay.tvTime.getText().toString());
        assertEquals("张三", pay.tvName.getText().toString());
        assertEquals("第一党支部", pay.tvPartyBranch.getText().toString());
        pay(pay, "50", pay.rlAlipay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the pay screen open so that the user can retry.
        assertFalse(pay.isFinishing());
        // The log still holds only its two existing payments, so the unpaid attempt recorded
        // nothing.
        assertEquals(2, partyLog().length());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaidOpensTheResultAndTheLogHasThePayment() throws Exception {
        login("zhangsan", "zs123456");
        PartyListActivity pay = open();
        pay(pay, "66.5", pay.rlAlipay);
        // Payment runs off the main thread, so the test waits for the screen to finish rather than
        // asserting at once.
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        PartyResultActivity result = next(pay, PartyResultActivity.class);
        assertEquals("支付结果", text(result, R.id.title));
        // The amount shows as it was typed, "66.5".
        assertEquals("成功交纳党费66.5元", text(result, R.id.tv_result));
        result.findViewById(R.id.topbar_left_img).performClick();
        assertTrue(result.isFinishing());

        // Index 0 is the newest entry, which is the payment just made.
        JSONObject newest = partyLog().getJSONObject(0);
        assertEquals(66.5, newest.getDouble("mRealFee"), 0);
        assertEquals("线上支付宝支付成功", newest.getString("vcMemo"));
    }

    @Test
    public void weChatReplyIsCheckedWithTheServerBeforeTheResultShows() throws Exception {
        login("zhangsan", "zs123456");
        // Without a package that the SDK accepts as WeChat, no pay intent is sent and the waitFor
        // below would never end.
        installWeChat();
        PartyListActivity pay = open();
        pay(pay, "80", pay.rlWeichatpay);
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda hand the captured intent back out of the wait.
        waitFor(() -> (sent[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        PayReq req = new PayReq();
        // Rebuilding the PayReq from the sent extras checks what the app actually handed to
        // WeChat.
        req.fromBundle(sent[0].getExtras());
        assertTrue(req.checkArgs());
        assertEquals("Sign=WXPay", req.packageValue);

        // WeChat says paid, but the payment service has not notified the server: 4 polls, then its message
        WXPayEntryActivity early = weChatReply(0);
        // Finishing happens only after the polls end, so the test waits for it.
        waitFor(early::isFinishing);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(early).getNextStartedActivity());
        assertFalse(pay.isFinishing());

        // get(0) assumes that the order just created is the only one in the server's dues data.
        JsonObject order = server.data("dues").getAsJsonArray("orders").get(0).getAsJsonObject();
        // The order the app kept in App.nWeixinOrderId must be the one the server stored.
        assertEquals(App.nWeixinOrderId, order.get("nOrderId").getAsString());
        // This plays the payment service's notification for the order's number and amount. The
        // server acknowledges it with "success".
        assertEquals("success", notifyPaid(order.get("vcOrderNo").getAsString(), "80.00"));
        // A second, identical successful reply now passes the server check.
        WXPayEntryActivity entry = weChatReply(0);
        waitFor(entry::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing()); // EventBus 10087
        // The result screen is started by the entry activity, not by the pay screen.
        PartyResultActivity result = next(entry, PartyResultActivity.class);
        assertEquals("成功交纳党费80元", text(result, R.id.tv_result));
        assertEquals("线上微信支付成功", partyLog().getJSONObject(0).getString("vcMemo"));
    }

    /**
     * No login or order is needed, because these replies never consult the server.
     */
    @Test
    public void weChatFailureAndCancelCloseWithoutAsking() throws Exception {
        WXPayEntryActivity failed = weChatReply(-1);
        // The toast and the finish happen during setup, so no wait is needed.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        WXPayEntryActivity cancelled = weChatReply(-2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void amountRulesThenTheServerRefusesWhatTheScreenLetsThrough() throws Exception {
        login("zhangsan", "zs123456");
        PartyListActivity pay = open();
        // Each pair is an input and the toast it must produce. The last one is a valid amount with
        // no channel chosen yet, which is why these cases run before any channel is clicked.
        String[][] cases = {{"", "金额不能为空"}, {"1000.01", "金额不能超过1000"}, {"0.00", "金额不能为0"},
                {".", "金额输入有误"}, {"50", "请选择支付方式"}};
        for (String[] c : cases) {
            pay(pay, c[0], null);
            // The input doubles as the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }

        pay(pay, "-5", pay.rlAlipay); // negative amounts pass the screen's checks
        waitFor(() -> "金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        // This calls the service directly, bypassing the screen, with an amount of three decimals.
        JSONObject cents = HttpDataService.getAliPartyInfo("12.345", "Android").get(HttpConstants.RESULT);
        assertEquals("金额最多精确到分", cents.getString("vcRes"));
        // None of the refused attempts created an order.
        assertEquals(0, server.data("dues").getAsJsonArray("orders").size());
        // An order number the server never issued is answered with "fail".
        assertEquals("fail", notifyPaid("DF0", "1"));
    }

    @Test
    public void myDuesListsMyPaymentsNewestFirst() throws Exception {
        MyMembershipMoneyActivity loggedOut = Robolectric.buildActivity(MyMembershipMoneyActivity.class).setup().get();
        // The loading dialog closes even when logged out, but no adapter is ever set.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(loggedOut.rlMembershipMoney.getAdapter());

        login("zhangsan", "zs123456");
        MyMembershipMoneyActivity dues = Robolectric.buildActivity(MyMembershipMoneyActivity.class).setup().get();
        assertEquals("我的党费", dues.title.getText().toString());
        RecyclerView list = dues.rlMembershipMoney;
        waitFor(() -> list.getAdapter() != null);
        // The two payments from the server's data appear newest first.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("2024年03月份党费", text(row, R.id.tv_title));
        assertEquals("2024-03-04", text(row, R.id.tv_time));
        assertEquals("45.5元", text(row, R.id.tv_money));
        assertEquals("2024年02月份党费", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void myTokensShowTheBalanceAndWhatTheyWereSpentOn() throws Exception {
        login("zhangsan", "zs123456");
        MyBookMoneyActivity tokens = Robolectric.buildActivity(MyBookMoneyActivity.class).setup().get();
        RecyclerView list = tokens.findViewById(R.id.rl_mybookmoney);
        // The list and the balance arrive separately, so the test waits for both.
        waitFor(() -> list.getAdapter() != null && "120".equals(text(tokens, R.id.tv_mybookmoney)));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("图书购买", text(row, R.id.tv_title));
        assertEquals("2024-05-02", text(row, R.id.tv_time));
        // Spending shows as a negative amount.
        assertEquals("-50", text(row, R.id.tv_money));
        assertEquals("订单号:TK202405020003", text(row, R.id.tv_orderno));
        assertEquals("-30", text(row(list, 1), R.id.tv_money));
    }

    /** Alipay when the user pays: it tells the order's notify_url, then answers "9000". */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                String[] kv = pair.split("=", 2);
                order.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // biz_content carries the trade number and amount as JSON.
            JSONObject biz = new JSONObject(order.get("biz_content"));
            post(new URL(order.get("notify_url")), "out_trade_no=" + biz.getString("out_trade_no")
                    + "&total_amount=" + biz.getString("total_amount"));
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{}");
            return result;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** PartyListActivity as the home grid's "党费缴纳" tile starts it. */
    private static PartyListActivity open() {
        // MainActivity must be set up first so that clickTile can produce the intent the tile
        // starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(PartyListActivity.class, clickTile(main, "党费缴纳")).setup().get();
    }

    /**
     * Sets the amount, optionally clicks a channel, then presses submit. A null channel leaves
     * whatever channel was already selected.
     */
    private static void pay(PartyListActivity pay, String amount, View channel) {
        pay.money.setText(amount);
        if (channel != null) {
            channel.performClick();
        }
        pay.pattybutton.performClick();
    }

    /** A WeChat app as the SDK checks it: signed as WeChat, naming its pay screen. */
    private static void installWeChat() throws Exception {
        // Reads the signature the SDK expects from its private field, so the fake package passes
        // the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // The SDK reads this metadata key from the installed WeChat package.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayUI");
        // Registers the package with Robolectric's package manager so that the SDK finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat's answer to a PayReq, sent to the app's WXPayEntryActivity as WeChat sends it. */
    private static WXPayEntryActivity weChatReply(int errCode) {
        // Encodes errCode into a PayResp bundle and sends it through MMessageActV2 to this app's
        // WXPayEntryActivity. It then builds that activity from the intent Robolectric recorded.
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send must report success, otherwise no intent is recorded and the next line would find
        // none.
        assertTrue(MMessageActV2.send(app, args));
        // Building the entry activity from the recorded intent lets it handle exactly the extras
        // the SDK put in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    /** What the payment service posts to the server once an order is paid. */
    private static String notifyPaid(String tradeNo, String amount) throws Exception {
        // Posts to the server's payNotify.do and returns the server's reply body.
        return post(new URL(server.baseUrl() + "payNotify.do"), "out_trade_no=" + tradeNo + "&total_amount=" + amount);
    }

    private static String post(URL url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // setDoOutput makes HttpURLConnection send the form as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter reads the whole body as one token, and an empty body returns "".
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    private static org.json.JSONArray partyLog() throws Exception {
        // Reads the objects array of the logged-in user's dues log, newest first, as the tests
        // read it.
        return HttpDataService.getMyPartyLog().get(HttpConstants.RESULT).getJSONArray("objects");
    }

    /**
     * Does not wait, so callers must already have waited for the start. It consumes the next
     * started intent, checks its target class and builds that activity.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder directly, so the test can read a row without the RecyclerView
        // being laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window through the decor view, using the View-based text helper.
        return text(activity.getWindow().getDecorView(), id);
    }
}
