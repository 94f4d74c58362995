// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import static standin.StandInServer.find;
import static standin.StandInServer.html;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.now;
import static standin.StandInServer.str;

/**
 * Meetings (old API) and "my messages": the "三会一课" lists by type with the session user's read
 * marks, the meeting page and its attachments, confirming attendance, asking for leave, signing in
 * with the meeting's QR code, the messages list (vcStates "0" unhandled, "1" handled), membership audits and leave approvals. The attendees of a meeting
 * are the users of its committee; its approver decides leave requests. Answering a meeting notice
 * (confirm, leave, sign in) or deciding an audit or leave marks the notice handled; a leave request
 * becomes a "请假通知" for the approver, a decision a "温馨提示" for the one who asked.
 * Data: meetings.json; users from account.json.
 */
public class MeetingEndpoints {

    static final String MEETING = "会议通知";
    static final String AUDIT = "审核通知";
    static final String LEAVE = "请假通知";
    static final String TIP = "温馨提示";

    public static void register(StandInServer s) {
        s.on("meet/getMeetingList.do", r -> byType(s, r));
        s.on("partyarticle/getPartyArticleStatus.do", r -> read(s, r));
        s.on("meet/getMeetingDetail.do", r -> detailPage(s, r));
        s.on("meet/getMeetingAttach.do", r -> attachments(s, r));
        s.on("meet/attach.do", r -> attachmentPage(s, r));
        s.on("meet/confirmMeeting.do", r -> confirm(s, r));
        s.on("meet/confirmLeave.do", r -> leave(s, r));
        s.on("meet/signIn.do", r -> signIn(s, r));
        s.on("meet/getSignInCode.do", r -> json("nId", r.param("nId"), "vcCode", signInCode(s, r.param("nId"))));
        s.on("meet/auditLeave.do", r -> leaveDetail(s, r));
        s.on("meet/auditLeaveResult.do", r -> decideLeave(s, r));
        s.on("messager/getMessagerList.do", r -> messages(s, r));
        s.on("audit/handleAudit.do", r -> audit(s, r));
        s.on("audit/resultAudit.do", r -> decideAudit(s, r));
    }

    /**
     * The text of the meeting's QR code, as its host shows it: Base64 of {"nId":signId,"type":signType}.
     * The sign id is made on first use and kept until the data is reset. "" for an unknown meeting.
     */
    public static String signInCode(StandInServer s, String meetingId) {
        JsonObject meeting = find(list(data(s), "meetings"), meetingId);
        if (meeting == null) {
            return "";
        }
        if (!meeting.has("signId")) {
            meeting.addProperty("signId", UUID.randomUUID().toString().replace("-", ""));
        }
        String text = StandInServer.GSON.toJson(json("nId", str(meeting, "signId"), "type", str(meeting, "signType")));
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Unhandled messages of the user (the Mine tab's count). */
    static int unhandled(StandInServer s, JsonObject user) {
        int count = 0;
        for (JsonObject m : list(data(s), "messagers")) {
            if (str(m, "toUser").equals(str(user, "username")) && str(m, "vcStates").equals("0")) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ the meeting

    /**
     * nCommitteeId, vcType, nPageNo, nPageSize: the meetings of that type, latest first, each with
     * its page as url; nStatus 1 = the session user has read it.
     */
    private static JsonObject byType(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : list(data(s), "meetings")) {
            if (str(m, "vcType").equals(r.param("vcType"))
                    && (r.param("nCommitteeId").isEmpty() || r.param("nCommitteeId").equals(str(m, "nCommitteeId")))) {
                found.add(m);
            }
        }
        found.sort((x, y) -> str(y, "dtBegin").compareTo(str(x, "dtBegin")));
        JsonArray items = new JsonArray();
        for (JsonObject m : found) {
            boolean read = user != null && record(s, "reads", m, user) != null;
            items.add(json("nId", m.get("nId"), "vcName", str(m, "vcName"), "vcType", str(m, "vcType"),
                    "dtBegin", str(m, "dtBegin"), "nStatus", read ? 1 : 0,
                    "url", s.baseUrl() + "meet/getMeetingDetail.do?nId=" + str(m, "nId")));
        }
        return json("result", true, "objects",
                StandInServer.page(items, r.intParam("nPageNo", 1), r.intParam("nPageSize", 10)));
    }

    /** nId: records that the session user has read the meeting; result 1 = read, 0 = unknown meeting or no user. */
    private static JsonObject read(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonObject m = find(list(data(s), "meetings"), r.param("nId"));
        if (user == null || m == null) {
            return json("result", 0);
        }
        if (record(s, "reads", m, user) == null) {
            data(s).getAsJsonArray("reads").add(json("mId", m.get("nId"), "username", str(user, "username")));
        }
        return json("result", 1);
    }

    /** GET nId: the meeting page, with how many confirmed, are on leave and signed in. */
    private static String detailPage(StandInServer s, Request r) {
        JsonObject m = find(list(data(s), "meetings"), r.param("nId"));
        if (m == null) {
            return html("三会一课", "会议不存在");
        }
        StringBuilder names = new StringBuilder();
        for (JsonObject a : list(m, "attach")) {
            names.append("\n  ").append(str(a, "vcName"));
        }
        String id = str(m, "nId");
        return html(str(m, "vcName"), "类型：" + str(m, "vcType")
                + "\n时间：" + str(m, "dtBegin") + " - " + str(m, "dtEnd")
                + "\n地点：" + str(m, "vcPlace")
                + "\n主持人：" + str(m, "vcHost")
                + "\n状态：" + (open(m) ? "进行中" : "已结束")
                + "\n\n" + str(m, "vcContent")
                + (names.length() > 0 ? "\n\n附件：" + names : "")
                + "\n\n确认参会 " + count(s, "confirms", id) + " 人，请假 " + approvedLeaves(s, id)
                + " 人，已签到 " + count(s, "signins", id) + " 人");
    }

    /** nId: {nStatus (0 open, 1 ended or unknown), vcResult, object: [{nId, mId, vcName, vcUrl}]}. */
    private static JsonObject attachments(StandInServer s, Request r) {
        JsonObject m = find(list(data(s), "meetings"), r.param("nId"));
        JsonArray object = new JsonArray();
        if (m == null) {
            return json("nStatus", 1, "vcResult", "会议不存在", "object", object);
        }
        for (JsonObject a : list(m, "attach")) {
            object.add(json("nId", a.get("nId"), "mId", m.get("nId"), "vcName", str(a, "vcName"),
                    "vcUrl", s.baseUrl() + "meet/attach.do?mId=" + str(m, "nId") + "&nId=" + str(a, "nId")));
        }
        return json("nStatus", open(m) ? 0 : 1, "vcResult", "成功", "object", object);
    }

    /** GET mId, nId: an attachment, as a page. */
    private static String attachmentPage(StandInServer s, Request r) {
        JsonObject m = find(list(data(s), "meetings"), r.param("mId"));
        JsonObject a = m == null ? null : find(list(m, "attach"), r.param("nId"));
        return a == null ? html("附件", "附件不存在") : html(str(a, "vcName"), str(a, "vcText"));
    }

    /** nId: the session user will attend (once). */
    private static JsonObject confirm(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonObject m = find(list(data(s), "meetings"), r.param("nId"));
        String refused = user == null ? "请先登录" : refusal(m, user);
        if (refused == null && record(s, "confirms", m, user) != null) {
            refused = "您已确认参会";
        }
        if (refused != null) {
            return result(0, refused);
        }
        data(s).getAsJsonArray("confirms").add(json("mId", m.get("nId"), "username", str(user, "username"), "dtReg", now()));
        handled(s, MEETING, str(m, "nId"), str(user, "username"));
        return result(1, "确认参会成功");
    }

    /** nId, vcReason: one open request per user and meeting; it goes to the meeting's approver. */
    private static JsonObject leave(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonObject m = find(list(data(s), "meetings"), r.param("nId"));
        String refused = user == null ? "请先登录" : refusal(m, user);
        String name = str(user, "username");
        if (refused == null && r.param("vcReason").isEmpty()) {
            refused = "请输入请假原因";
        }
        if (refused == null && record(s, "signins", m, user) != null) {
            refused = "您已签到";
        }
        if (refused == null) {
            for (JsonObject l : list(data(s), "leaves")) {
                if (str(l, "mId").equals(str(m, "nId")) && str(l, "username").equals(name) && l.get("nStatus").getAsInt() != 2) {
                    refused = "您已提交过请假申请";
                }
            }
        }
        if (refused != null) {
            return result(0, refused);
        }
        int id = nextId(list(data(s), "leaves"), "nId");
        data(s).getAsJsonArray("leaves").add(json("nId", id, "mId", m.get("nId"), "username", name,
                "vcReason", r.param("vcReason"), "dtReg", now(), "nStatus", 0));
        handled(s, MEETING, str(m, "nId"), name);
        message(s, str(m, "approver"), LEAVE, String.valueOf(id),
                str(user, "vcName") + "申请" + str(m, "vcName") + "请假：" + r.param("vcReason"), name);
        return result(1, "请假申请已提交，等待审核");
    }

    /** nId, type: the decoded QR code; the meeting is the one whose sign id it is. */
    private static JsonObject signIn(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject m = null;
        for (JsonObject meeting : list(data(s), "meetings")) {
            if (!r.param("nId").isEmpty() && r.param("nId").equals(str(meeting, "signId"))
                    && r.param("type").equals(str(meeting, "signType"))) {
                m = meeting;
            }
        }
        String refused = m == null ? "签到码无效" : refusal(m, user);
        if (refused == null && record(s, "signins", m, user) != null) {
            refused = "您已签到，请勿重复签到";
        }
        if (refused != null) {
            return json("code", 1, "msg", refused);
        }
        data(s).getAsJsonArray("signins").add(json("mId", m.get("nId"), "username", str(user, "username"), "dtReg", now()));
        handled(s, MEETING, str(m, "nId"), str(user, "username"));
        return json("code", 0, "msg", "签到成功");
    }

    /** Why the user can't answer the meeting, or null. */
    private static String refusal(JsonObject meeting, JsonObject user) {
        if (meeting == null) {
            return "会议不存在";
        }
        if (!open(meeting)) {
            return "会议已结束";
        }
        if (!str(meeting, "nCommitteeId").equals(str(user, "nCommitteeId"))) {
            return "您不是本次会议的参会人员";
        }
        return null;
    }

    // ------------------------------------------------------------------ leave approval

    /** nId: a leave request, as the approver reads it. */
    private static JsonObject leaveDetail(StandInServer s, Request r) {
        JsonObject l = find(list(data(s), "leaves"), r.param("nId"));
        if (l == null) {
            return json("nStatus", -1, "vcResult", "请假申请不存在");
        }
        JsonObject m = find(list(data(s), "meetings"), str(l, "mId"));
        JsonObject asker = s.findUser("username", str(l, "username"));
        return json("nId", l.get("nId"), "mId", l.get("mId"), "nStatus", l.get("nStatus"), "vcStatus", status(l),
                "vcName", str(asker, "vcName"), "vcTel", str(asker, "vcTel"), "meetingName", str(m, "vcName"),
                "leaveTime", str(m, "dtBegin") + " - " + str(m, "dtEnd"), "vcReason", str(l, "vcReason"));
    }

    /** nId, nResult "1" agree / "0" refuse: by the meeting's approver, once. */
    private static JsonObject decideLeave(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonObject l = find(list(data(s), "leaves"), r.param("nId"));
        JsonObject m = l == null ? null : find(list(data(s), "meetings"), str(l, "mId"));
        String refused = decisionRefusal(user, l, m == null ? "" : str(m, "approver"), r.param("nResult"));
        if (refused != null) {
            return result(0, refused);
        }
        boolean agreed = r.param("nResult").equals("1");
        l.addProperty("nStatus", agreed ? 1 : 2);
        handled(s, LEAVE, str(l, "nId"), str(user, "username"));
        message(s, str(l, "username"), TIP, "",
                "您的" + str(m, "vcName") + "请假申请" + (agreed ? "已同意" : "未同意"), str(user, "username"));
        return result(1, "审核成功");
    }

    // ------------------------------------------------------------------ membership audits

    /** nId: the audit notice's nID; answers its audit. */
    private static JsonObject audit(StandInServer s, Request r) {
        JsonObject a = auditOf(s, r.param("nId"));
        if (a == null) {
            return json("nStatus", -1, "vcResult", "审核不存在");
        }
        JsonObject reply = a.deepCopy();
        reply.remove("applicant");
        reply.remove("approver");
        reply.addProperty("vcStatus", status(a));
        reply.addProperty("vcResult", "成功");
        return reply;
    }

    /** nId (notice), vcStepNo, vcAuditNo (as handleAudit gave them), nResult "1"/"0": by the approver, once. */
    private static JsonObject decideAudit(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonObject a = auditOf(s, r.param("nId"));
        String refused = decisionRefusal(user, a, str(a, "approver"), r.param("nResult"));
        if (refused == null && !(r.param("vcStepNo").equals(str(a, "vcStepNo")) && r.param("vcAuditNo").equals(str(a, "vcAuditNo")))) {
            refused = "审核信息已变更";
        }
        if (refused != null) {
            return result(0, refused);
        }
        boolean agreed = r.param("nResult").equals("1");
        a.addProperty("nStatus", agreed ? 1 : 2);
        handled(s, AUDIT, str(a, "nId"), str(user, "username"));
        message(s, str(a, "applicant"), TIP, "",
                "您的入党申请（" + str(a, "vcStepName") + "）" + (agreed ? "已通过审核" : "未通过审核"), str(user, "username"));
        return result(1, "审核成功");
    }

    private static JsonObject auditOf(StandInServer s, String messageId) {
        for (JsonObject m : list(data(s), "messagers")) {
            if (str(m, "nID").equals(messageId) && str(m, "vcType").equals(AUDIT)) {
                return find(list(data(s), "audits"), str(m, "originId"));
            }
        }
        return null;
    }

    private static String decisionRefusal(JsonObject user, JsonObject item, String approver, String result) {
        if (user == null) {
            return "请先登录";
        }
        if (item == null) {
            return "申请不存在";
        }
        if (!approver.equals(str(user, "username"))) {
            return "您无权审核";
        }
        if (item.get("nStatus").getAsInt() != 0) {
            return "该申请已处理";
        }
        return result.equals("1") || result.equals("0") ? null : "审核结果无效";
    }

    // ------------------------------------------------------------------ messages

    /** nStatus 0 unhandled / 1 handled: the session user's messages, newest first. */
    private static JsonObject messages(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonArray object = new JsonArray();
        if (user == null) {
            JsonObject reply = notLoggedIn();
            reply.add("object", object);
            return reply;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : list(data(s), "messagers")) {
            if (str(m, "toUser").equals(str(user, "username")) && str(m, "vcStates").equals(String.valueOf(r.intParam("nStatus", 0)))) {
                found.add(m);
            }
        }
        found.sort((x, y) -> str(y, "dtReg").compareTo(str(x, "dtReg")));
        for (JsonObject m : found) {
            JsonObject item = m.deepCopy();
            item.remove("toUser");
            object.add(item);
        }
        return json("object", object);
    }

    /** Marks the user's messages of that type and origin handled. */
    private static void handled(StandInServer s, String type, String originId, String username) {
        for (JsonObject m : list(data(s), "messagers")) {
            if (str(m, "vcType").equals(type) && str(m, "originId").equals(originId) && str(m, "toUser").equals(username)) {
                m.addProperty("vcStates", "1");
            }
        }
    }

    private static void message(StandInServer s, String to, String type, String originId, String content, String from) {
        if (to.isEmpty()) {
            return;
        }
        data(s).getAsJsonArray("messagers").add(json("nID", nextId(list(data(s), "messagers"), "nID"), "toUser", to,
                "vcType", type, "vcTitle", type, "originId", originId, "vcStates", "0", "vcContent", content,
                "dtReg", now(), "vcRegister", from));
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject data(StandInServer s) {
        return s.data("meetings");
    }

    private static boolean open(JsonObject meeting) {
        return meeting.get("nStatus").getAsInt() == 0;
    }

    /** {nRes, vcRes, vcResult}: the meeting screens read vcResult. */
    private static JsonObject result(int nRes, String message) {
        return json("nRes", nRes, "vcRes", message, "vcResult", message);
    }

    private static String status(JsonObject item) {
        int status = item.get("nStatus").getAsInt();
        return status == 0 ? "待处理" : status == 1 ? "已同意" : "未同意";
    }

    /** The user's entry in confirms / signins for the meeting, or null. */
    private static JsonObject record(StandInServer s, String kind, JsonObject meeting, JsonObject user) {
        for (JsonObject e : list(data(s), kind)) {
            if (str(e, "mId").equals(str(meeting, "nId")) && str(e, "username").equals(str(user, "username"))) {
                return e;
            }
        }
        return null;
    }

    private static int count(StandInServer s, String kind, String meetingId) {
        int n = 0;
        for (JsonObject e : list(data(s), kind)) {
            n += str(e, "mId").equals(meetingId) ? 1 : 0;
        }
        return n;
    }

    private static int approvedLeaves(StandInServer s, String meetingId) {
        int n = 0;
        for (JsonObject l : list(data(s), "leaves")) {
            n += str(l, "mId").equals(meetingId) && l.get("nStatus").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }

    private static int nextId(List<JsonObject> items, String field) {
        int max = 0;
        for (JsonObject item : items) {
            max = Math.max(max, item.get(field).getAsInt());
        }
        return max + 1;
    }
}
