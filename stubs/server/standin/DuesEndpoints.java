// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.now;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/**
 * Party dues paid through Alipay or WeChat Pay, and the token ("book money") account. Paying makes
 * an order of the session user (unpaid) and answers what the payment SDK takes: Alipay's order-info
 * string, or WeChat's PayReq fields. The payment service tells this server that an order was paid
 * by posting to payNotify.do (its notify_url); only then is the order paid and the payment in the
 * user's dues log. Data: dues.json (merchant ids and key, orders, partyLog by vcUserId = username,
 * token balances and spending by vcPersonTel = the user's phone).
 */
public class DuesEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StandInServer s) {
        s.on("partyAliPayCheck.do", r -> newOrder(s, r, "2"));
        s.on("wxPay.do", r -> newOrder(s, r, "1"));
        s.on("wxGetPayResult.do", r -> payResult(s, r));
        s.on("payNotify.do", r -> payNotify(s, r));
        s.on("getMyPartyLog.do", r -> partyLog(s, r));
        s.on("getMyTokenMoney.do", r -> tokenMoney(s, r));
        s.on("getMyTokenPayLog.do", r -> tokenPayLog(s, r));
    }

    // ------------------------------------------------------------------ orders

    /**
     * Params nMoney (yuan, more than 0, at most 1000, cents at most), vcSource. payMode "2" is
     * Alipay (payInfo: the signed order-info string), "1" WeChat (payInfo: the PayReq fields, and
     * nOrderId to ask wxGetPayResult with).
     */
    private static JsonObject newOrder(StandInServer s, Request r, String payMode) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.param("nMoney"));
        } catch (NumberFormatException e) {
            return fail("金额输入有误");
        }
        if (money.signum() <= 0) {
            return fail("金额必须大于0");
        }
        if (money.compareTo(new BigDecimal(1000)) > 0) {
            return fail("金额不能超过1000");
        }
        if (money.stripTrailingZeros().scale() > 2) {
            return fail("金额最多精确到分");
        }
        JsonObject store = data(s);
        int orderId = store.get("nextOrderId").getAsInt();
        store.addProperty("nextOrderId", orderId + 1);
        String amount = money.setScale(2).toPlainString();
        String tradeNo = "DF" + now().replaceAll("\\D", "") + orderId;
        store.getAsJsonArray("orders").add(json("nOrderId", orderId, "vcOrderNo", tradeNo,
                "username", str(user, "username"), "nMoney", amount, "vcPayMode", payMode,
                "vcSource", r.param("vcSource"), "nStatus", 0, "dtReg", now()));

        JsonObject merchant = store.getAsJsonObject("merchant");
        JsonObject reply = ok("下单成功");
        reply.addProperty("nOrderId", String.valueOf(orderId));
        if (payMode.equals("2")) {
            Map<String, String> order = new TreeMap<>();
            order.put("app_id", str(merchant, "aliAppId"));
            order.put("biz_content", json("out_trade_no", tradeNo, "total_amount", amount, "subject", "党费",
                    "product_code", "QUICK_MSECURITY_PAY").toString());
            order.put("charset", "utf-8");
            order.put("method", "alipay.trade.app.pay");
            order.put("notify_url", s.baseUrl() + "payNotify.do");
            order.put("sign_type", "MD5");
            order.put("timestamp", now());
            order.put("version", "1.0");
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, String> e : order.entrySet()) {
                info.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            reply.addProperty("payInfo", info.append("sign=").append(sign(order, str(merchant, "key"))).toString());
        } else {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", str(merchant, "wxAppId"));
            req.put("partnerid", str(merchant, "wxMchId"));
            req.put("prepayid", "wx" + now().replaceAll("\\D", "") + hex(8));
            req.put("package", "Sign=WXPay");
            req.put("noncestr", hex(16));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", sign(req, str(merchant, "key")));
            JsonObject payInfo = new JsonObject();
            req.forEach(payInfo::addProperty);
            reply.add("payInfo", payInfo);
        }
        return reply;
    }

    /** Param nOrderId: nRes 1 once the payment service has reported the session user's order paid. */
    private static JsonObject payResult(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = order(s, "nOrderId", r.param("nOrderId"));
        if (order == null || !str(order, "username").equals(str(user, "username"))) {
            return fail("订单不存在");
        }
        return order.get("nStatus").getAsInt() == 1 ? ok("支付成功") : fail("订单未支付");
    }

    /**
     * What the payment service posts to notify_url once the user has paid: params out_trade_no and
     * total_amount (yuan). The order becomes paid and the payment goes into its user's dues log; a
     * repeated notice changes nothing. Answers "success", or "fail" for an unknown order or amount.
     */
    private static String payNotify(StandInServer s, Request r) {
        JsonObject order = order(s, "vcOrderNo", r.param("out_trade_no"));
        BigDecimal paid;
        try {
            paid = new BigDecimal(r.param("total_amount"));
        } catch (NumberFormatException e) {
            return "fail";
        }
        if (order == null || paid.compareTo(new BigDecimal(str(order, "nMoney"))) != 0) {
            return "fail";
        }
        if (order.get("nStatus").getAsInt() == 1) {
            return "success";
        }
        order.addProperty("nStatus", 1);
        JsonObject user = s.findUser("username", str(order, "username"));
        JsonArray log = data(s).getAsJsonArray("partyLog");
        String day = now().substring(0, 10);
        boolean wechat = str(order, "vcPayMode").equals("1");
        log.add(json("nId", log.size() + 1, "vcUserId", str(order, "username"), "vcName", str(user, "vcName"),
                "dtReg", day, "dtExe", day, "nExe", 1, "mFee", paid, "mRealFee", paid,
                "vcSource", str(order, "vcSource"), "vcPayMode", str(order, "vcPayMode"),
                "vcMemo", wechat ? "线上微信支付成功" : "线上支付宝支付成功", "vcPayKind", "党费",
                "vcTradeNo", str(order, "vcOrderNo"), "vcAccNo", ""));
        return "success";
    }

    // ------------------------------------------------------------------ logs and tokens

    /** The session user's dues payments, newest first; result false without a session. */
    private static JsonObject partyLog(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        return user == null ? json("result", false) : mine(data(s), "partyLog", "vcUserId", str(user, "username"));
    }

    /** The session user's token balance as "objects". */
    private static JsonObject tokenMoney(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return json("result", false);
        }
        for (JsonObject account : list(data(s), "tokenAccounts")) {
            if (str(account, "vcPersonTel").equals(str(user, "vcTel"))) {
                return json("result", true, "objects", account.get("nTokenMoney"));
            }
        }
        return json("result", true, "objects", 0);
    }

    /** What the session user spent tokens on, newest first. */
    private static JsonObject tokenPayLog(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        return user == null ? json("result", false) : mine(data(s), "tokenPayLog", "vcPersonTel", str(user, "vcTel"));
    }

    /** {result: true, objects: the items of store[name] whose field is value, by dtReg then nId, newest first}. */
    private static JsonObject mine(JsonObject store, String name, String field, String value) {
        List<JsonObject> items = list(store, name);
        items.removeIf(item -> !str(item, field).equals(value));
        items.sort((a, b) -> {
            int byDay = str(b, "dtReg").compareTo(str(a, "dtReg"));
            return byDay != 0 ? byDay : b.get("nId").getAsInt() - a.get("nId").getAsInt();
        });
        JsonArray objects = new JsonArray();
        items.forEach(objects::add);
        return json("result", true, "objects", objects);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject data(StandInServer s) {
        return s.data("dues");
    }

    private static JsonObject order(StandInServer s, String field, String value) {
        for (JsonObject order : list(data(s), "orders")) {
            if (!value.isEmpty() && str(order, field).equals(value)) {
                return order;
            }
        }
        return null;
    }

    /** The merchant's signature: upper-case MD5 of "k1=v1&k2=v2...&key=KEY", params in name order. */
    private static String sign(Map<String, String> sorted, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.append("key=").append(key).toString()
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return hex.toString();
    }
}
