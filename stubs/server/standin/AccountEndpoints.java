// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/**
 * Login and logout, push binding, passwords (change, reset by SMS code), the SMS check of the
 * party-affairs pages, and the committee list. Data: account.json (users), core.json (committees).
 */
public class AccountEndpoints {

    public static void register(StandInServer s) {
        s.on("loginSecond.do", r -> login(s, r));
        s.on("logout.do", r -> logout(s, r));
        s.on("push/savePushId.do", r -> bindPush(s, r));
        s.on("push/unbindPushId.do", r -> unbindPush(s, r));
        s.on("sendSMSNew.do", r -> sendCode(s, r));
        s.on("forgotPswNew.do", r -> resetPassword(s, r));
        s.on("modiPsw.do", r -> changePassword(s, r));
        s.on("sendSMSParty.do", r -> sendPartyCode(s, r));
        s.on("verifySMSParty.do", r -> verifyPartyCode(s, r));
        s.on("module/getCommitteeList.do", r -> committees(s));
    }

    /** Params username, password: Base64 of the UTF-8 text. The answer is also the app's LoginInfo. */
    private static JsonObject login(StandInServer s, Request r) {
        String username = base64(r.param("username"));
        String password = base64(r.param("password"));
        if (username.isEmpty() || password.isEmpty()) {
            return fail("请输入用户名和密码");
        }
        JsonObject user = s.findUser("username", username);
        if (user == null || !password.equals(str(user, "password"))) {
            return fail("用户名或密码错误");
        }
        s.startSession(r, user);
        JsonObject reply = ok("登录成功");
        for (String field : new String[]{"nCommitteeId", "vcName", "vcTel", "partyGroupName", "vcRoleNo"}) {
            reply.addProperty(field, str(user, field));
        }
        reply.addProperty("vcUserId", username);
        reply.addProperty("dtNow", StandInServer.now());
        return reply;
    }

    private static JsonObject logout(StandInServer s, Request r) {
        s.endSession(r);
        return json("result", true, "nRes", 1, "vcRes", "已退出登录");
    }

    /** Params registrationId, appKey, vcPlatform, vcDeviceType: kept on the session user. */
    private static JsonObject bindPush(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        user.addProperty("registrationId", r.param("registrationId"));
        return ok("绑定成功");
    }

    /** Params registrationId, username (sent after logout, so no session is needed). */
    private static JsonObject unbindPush(StandInServer s, Request r) {
        JsonObject user = s.findUser("username", r.param("username"));
        if (user != null && str(user, "registrationId").equals(r.param("registrationId"))) {
            user.remove("registrationId");
        }
        return ok("解绑成功");
    }

    /** Params vcTel, deviceId: a code for a registered phone. */
    private static JsonObject sendCode(StandInServer s, Request r) {
        String tel = r.param("vcTel");
        if (tel.isEmpty()) {
            return fail("请输入手机号");
        }
        if (s.findUser("vcTel", tel) == null) {
            return fail("手机号未注册");
        }
        s.newSmsCode(tel);
        return ok("验证码已发送");
    }

    /** Params vcTel, password (new, plain), vcCode. */
    private static JsonObject resetPassword(StandInServer s, Request r) {
        String tel = r.param("vcTel");
        JsonObject user = s.findUser("vcTel", tel);
        if (user == null) {
            return fail("手机号未注册");
        }
        if (!s.useSmsCode(tel, r.param("vcCode"))) {
            return fail("验证码错误");
        }
        if (r.param("password").isEmpty()) {
            return fail("请输入新密码");
        }
        user.addProperty("password", r.param("password"));
        return ok("密码重置成功");
    }

    /** Params password (old), newPassword, both plain, for the session user. */
    private static JsonObject changePassword(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        if (!r.param("password").equals(str(user, "password"))) {
            return fail("原密码错误");
        }
        if (r.param("newPassword").isEmpty()) {
            return fail("请输入新密码");
        }
        user.addProperty("password", r.param("newPassword"));
        return ok("修改成功");
    }

    /** A code to the session user's phone. */
    private static JsonObject sendPartyCode(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        s.newSmsCode(str(user, "vcTel"));
        return ok("发送成功");
    }

    /** Param vcCode: the code sent to the session user's phone. */
    private static JsonObject verifyPartyCode(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        return s.useSmsCode(str(user, "vcTel"), r.param("vcCode")) ? ok("验证成功") : fail("验证码错误");
    }

    private static JsonObject committees(StandInServer s) {
        JsonArray objects = new JsonArray();
        for (JsonObject c : list(s.data("core"), "committees")) {
            objects.add(json("nId", c.get("nId"), "nLevel", c.get("nLevel"), "nModuleType", c.get("nModuleType"),
                    "vcName", str(c, "vcName"), "vcPartyAppName", str(c, "vcPartyAppName")));
        }
        return json("result", true, "objects", objects);
    }

    /** Base64 (line breaks allowed) to UTF-8 text; "" when it is not Base64. */
    private static String base64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
