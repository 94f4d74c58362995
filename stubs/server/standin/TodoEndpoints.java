// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.find;
import static standin.StandInServer.html;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.now;
import static standin.StandInServer.str;

/**
 * The message centre: notices (module "1" system, "2" meetings) and to-dos (module "3") of each
 * user, and what each message type opens: 1 an HTML notice, 2 a document to approve, 3 a meeting
 * or training (sign-in, leave), 4 a leave request to check, 5 a party-growth audit, 6 a study
 * plan, 7 a training plan by organisation, 8 a proposal, 9 a proposal's reply, 10 a party
 * training plan. Every "messageId" is a message's nId; its nOriginId names the item behind it.
 *
 * Deciding an item marks every message about it handled (nMessageStatus 1), so it leaves all
 * approvers' unhandled lists, and tells the user who sent it: a system notice with the outcome
 * (a proposal's sender gets a type-9 reply instead); a leave request goes to the meeting's host as
 * a type-4 to-do. CoreEndpoints counts the unhandled messages of messages(). Data: todos.json.
 */
public class TodoEndpoints {

    public static void register(StandInServer s) {
        signedIn(s, "messagetwo/getMessage.do", TodoEndpoints::messageList);
        signedIn(s, "messagetwo/keyToRemove.do", TodoEndpoints::markRead);
        s.on("messagetwo/getMessageDetial.do", r -> messagePage(s, r));
        signedIn(s, "messageSecond/getMeetingMessage.do", TodoEndpoints::meetingDetail);
        signedIn(s, "messageSecond/sigin.do", TodoEndpoints::signIn);
        signedIn(s, "messageSecond/meetLeave.do", TodoEndpoints::askForLeave);
        signedIn(s, "messageSecond/getLeave.do", TodoEndpoints::leaveDetail);
        signedIn(s, "messageSecond/updateLeaveStatus.do", TodoEndpoints::checkLeave);
        signedIn(s, "trainingMessage/getLeaveMessage.do", TodoEndpoints::trainingLeaveDetail);
        signedIn(s, "trainingMessage/getLeaveCheck.do", TodoEndpoints::checkLeave);
        signedIn(s, "growup/getAuditDetail.do", TodoEndpoints::auditDetail);
        signedIn(s, "growup/audit.do", TodoEndpoints::audit);
        signedIn(s, "messageSecond/getPdf.do", TodoEndpoints::pdfDetail);
        s.on("messageSecond/pdfView.do", r -> pdfPage(s, r));
        signedIn(s, "messageSecond/approvalProcess.do", TodoEndpoints::approvePdf);
        signedIn(s, "messagetwo/getLearningList.do", TodoEndpoints::studyPlan);
        signedIn(s, "messagetwo/approvalLearning.do", TodoEndpoints::approveStudyPlan);
        signedIn(s, "trainingMessage/getPartyList.do", TodoEndpoints::trainingGroup);
        signedIn(s, "trainingMessage/trainingReply.do", TodoEndpoints::approveTrainingGroup);
        s.on("trainingMessage/getTrainingList.do", r -> trainingPlans(s, r));
        signedIn(s, "partyTrainingInfo/getPartyTrainingList.do", TodoEndpoints::partyTraining);
        signedIn(s, "partyTrainingInfo/partyTrainingReply.do", TodoEndpoints::approvePartyTraining);
        signedIn(s, "proposalMessage/getProposalDetails.do", TodoEndpoints::proposalDetail);
        signedIn(s, "proposalMessage/approvalProposalDetails.do", TodoEndpoints::approveProposal);
        s.on("proposalMessage/getProposalReply.do", r -> proposalReplyPage(s, r));
    }

    /** An endpoint that needs the session user. */
    private interface UserEndpoint {
        JsonObject handle(StandInServer s, Request r, JsonObject user);
    }

    /** Registers an endpoint that answers notLoggedIn() without a session. */
    private static void signedIn(StandInServer s, String path, UserEndpoint endpoint) {
        s.on(path, r -> {
            JsonObject user = s.user(r);
            return user == null ? notLoggedIn() : endpoint.handle(s, r, user);
        });
    }

    /** Every user's messages (toUser = username); CoreEndpoints counts them. */
    static List<JsonObject> messages(StandInServer s) {
        return list(data(s), "messages");
    }

    private static JsonObject data(StandInServer s) {
        return s.data("todos");
    }

    // ------------------------------------------------------------------ lists

    /** Params nModuleType, nMessageStatus (each optional): the user's messages, newest first. */
    private static JsonObject messageList(StandInServer s, Request r, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages(s)) {
            if (str(m, "toUser").equals(str(user, "username"))
                    && (r.param("nModuleType").isEmpty() || r.param("nModuleType").equals(str(m, "nModuleType")))
                    && (r.param("nMessageStatus").isEmpty() || r.param("nMessageStatus").equals(str(m, "nMessageStatus")))) {
                found.add(m);
            }
        }
        found.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
        JsonArray messageList = new JsonArray();
        for (JsonObject m : found) {
            JsonObject entity = m.deepCopy();
            entity.remove("toUser");
            messageList.add(entity);
        }
        return json("result", 1, "messageList", messageList);
    }

    /**
     * Param messageId: a message that asks for no decision (a notice, a meeting, a proposal's reply)
     * is marked read; one that waits for a decision stays until it is decided.
     */
    private static JsonObject markRead(StandInServer s, Request r, JsonObject user) {
        JsonObject m = message(s, r, user);
        if (m == null) {
            return json("result", 0, "vcResult", "消息不存在");
        }
        if (!List.of("1", "3", "9").contains(str(m, "nMessageType")) && m.get("nMessageStatus").getAsInt() == 0) {
            return json("result", 0, "vcResult", "该事项需要办理");
        }
        m.addProperty("nMessageStatus", 1);
        m.addProperty("updateTime", now());
        return json("result", 1, "vcResult", "操作成功");
    }

    /** Param messageId: an HTML notice (web page, so no session). */
    private static String messagePage(StandInServer s, Request r) {
        JsonObject m = find(messages(s), r.param("messageId"));
        if (m == null) {
            return html("消息不存在", "");
        }
        return html(str(m, "vcTitel"), str(m, "createTime") + "\n\n" + str(m, "vcContent"));
    }

    // ------------------------------------------------------------------ meetings and trainings (type 3)

    /** Params messageId, nModeles: the meeting behind a type-3 message as the session user sees it. */
    private static JsonObject meetingDetail(StandInServer s, Request r, JsonObject user) {
        JsonObject m = message(s, r, user, "3");
        JsonObject meeting = m == null ? null : find(list(data(s), "meetings"), str(m, "nOriginId"));
        if (meeting == null) {
            return code(1, "会议不存在");
        }
        String username = str(user, "username");
        JsonObject leave = lastLeave(s, meeting, username);
        int isButton = 0;
        if (meeting.getAsJsonArray("signs").contains(user.get("username"))) {
            isButton = 3;
        } else if (leave != null && str(leave, "status").equals("0")) {
            isButton = 1;
        } else if (leave != null && str(leave, "status").equals("1")) {
            isButton = 2;
        }
        boolean training = "2".equals(str(meeting, "nModeles"));
        String kind = training ? "培训" : "会议";
        JsonArray meetingContent = new JsonArray();
        meetingContent.add(row(kind + "主题", str(meeting, "vcName")));
        meetingContent.add(row(kind + "时间", str(meeting, "dtBegin")));
        meetingContent.add(row(kind + "地点", str(meeting, "vcAddress")));
        meetingContent.add(row(training ? "所属小组" : "主持人", str(meeting, training ? "groupName" : "vcHost")));
        meetingContent.add(row(kind + "内容", str(meeting, "vcContent")));
        JsonArray leaveContent = new JsonArray();
        if (leave != null) {
            leaveContent.add(row("请假原因", str(leave, "vcReason")));
            leaveContent.add(row("请假时间", str(leave, "leaveTime")));
            leaveContent.add(row("审核状态", leaveStatus(str(leave, "status"))));
        }
        JsonObject result = json("isButton", isButton, "isHost", username.equals(str(meeting, "host")) ? 1 : 0,
                "nOriginId", meeting.get("nId"), "meetingContent", meetingContent, "leaveContent", leaveContent);
        return json("code", 0, "msg", "显示内容", "result", result);
    }

    /** Params nId (the meeting), type: the QR code's meeting; once per invited user. */
    private static JsonObject signIn(StandInServer s, Request r, JsonObject user) {
        JsonObject meeting = find(list(data(s), "meetings"), r.param("nId"));
        if (meeting == null) {
            return code(1, "会议不存在");
        }
        if (!invited(s, meeting, str(user, "username"))) {
            return code(1, "您不是本次会议的参会人员");
        }
        JsonArray signs = meeting.getAsJsonArray("signs");
        if (signs.contains(user.get("username"))) {
            return code(1, "您已签到，请勿重复签到");
        }
        signs.add(user.get("username"));
        return code(0, "签到成功");
    }

    /**
     * Params nOriginId (the meeting), nModeles, vcReason: a leave request, sent to the meeting's
     * host as a type-4 to-do.
     */
    private static JsonObject askForLeave(StandInServer s, Request r, JsonObject user) {
        String username = str(user, "username");
        JsonObject meeting = find(list(data(s), "meetings"), r.param("nOriginId"));
        if (meeting == null || !invited(s, meeting, username)) {
            return code(1, "会议不存在");
        }
        if (r.param("vcReason").isEmpty()) {
            return code(1, "请输入请假原因");
        }
        if (username.equals(str(meeting, "host"))) {
            return code(1, "主持人不能请假");
        }
        if (meeting.getAsJsonArray("signs").contains(user.get("username"))) {
            return code(1, "您已签到，不能请假");
        }
        JsonObject last = lastLeave(s, meeting, username);
        if (last != null && !str(last, "status").equals("-1")) {
            return code(1, "请勿重复提交请假申请");
        }
        JsonObject leave = json("nId", nextId(list(data(s), "leaves")), "meetingId", meeting.get("nId"),
                "username", username, "vcReason", r.param("vcReason"), "leaveTime", now(), "status", "0", "opinion", "");
        data(s).getAsJsonArray("leaves").add(leave);
        addMessage(s, str(meeting, "host"), "3", str(meeting, "nModeles"), "4", leave.get("nId").getAsInt(),
                "请假审批", str(user, "vcName") + "申请" + str(meeting, "vcName") + "请假：" + r.param("vcReason"), username);
        return code(0, "提交成功");
    }

    // ------------------------------------------------------------------ leave requests (type 4)

    /** Param messageId: a meeting leave request. */
    private static JsonObject leaveDetail(StandInServer s, Request r, JsonObject user) {
        JsonObject leave = leaveOf(s, message(s, r, user, "4"));
        if (leave == null) {
            return code(1, "请假记录不存在");
        }
        JsonObject meeting = find(list(data(s), "meetings"), str(leave, "meetingId"));
        JsonArray rows = new JsonArray();
        rows.add(row("请假人员", name(s, str(leave, "username"))));
        rows.add(row("请假会议", str(meeting, "vcName")));
        rows.add(row("请假原因", str(leave, "vcReason")));
        rows.add(row("请假时间", str(leave, "leaveTime")));
        JsonObject result = json("leavingContent", rows, "opinion", str(leave, "opinion"), "status", str(leave, "status"),
                "leaveId", leave.get("nId"));
        return json("code", 0, "msg", "获取单条记录", "result", result);
    }

    /** Param messageId: a training leave request (top-level keys). */
    private static JsonObject trainingLeaveDetail(StandInServer s, Request r, JsonObject user) {
        JsonObject leave = leaveOf(s, message(s, r, user, "4"));
        if (leave == null) {
            return code(1, "请假记录不存在");
        }
        JsonObject training = find(list(data(s), "meetings"), str(leave, "meetingId"));
        JsonObject trainingLeave = json("vcStatus", str(leave, "status"), "nTrainingId", training.get("nId"),
                "nUserId", str(leave, "username"), "vcReason", str(leave, "vcReason"), "leaveTime", str(leave, "leaveTime"),
                "vcName", name(s, str(leave, "username")), "nId", leave.get("nId"), "opinion", str(leave, "opinion"));
        return json("code", 0, "vcContent", str(training, "vcContent"), "groupName", str(training, "groupName"),
                "dtBegin", str(training, "dtBegin"), "vcName", str(training, "vcName"), "trainingLeave", trainingLeave);
    }

    /** Params leaveId, status ("1" agree, "-1" refuse, with an opinion), opinion: by the meeting's host. */
    private static JsonObject checkLeave(StandInServer s, Request r, JsonObject user) {
        JsonObject leave = find(list(data(s), "leaves"), r.param("leaveId"));
        JsonObject meeting = leave == null ? null : find(list(data(s), "meetings"), str(leave, "meetingId"));
        if (meeting == null || !str(meeting, "host").equals(str(user, "username"))) {
            return code(1, "请假记录不存在");
        }
        JsonObject refused = decide(leave, "status", r.param("status"), "0", r.param("opinion"));
        if (refused != null) {
            return refused;
        }
        leave.addProperty("opinion", r.param("opinion"));
        settle(s, "4", leave, str(leave, "username"), user, "请假审批结果",
                "您的" + str(meeting, "vcName") + "请假申请" + leaveStatus(str(leave, "status")) + opinion(r.param("opinion")));
        return code(0, "操作成功");
    }

    // ------------------------------------------------------------------ party-growth audits (type 5)

    /** Param messageId. auditResult 0 waiting, 1 passed, -1 refused. */
    private static JsonObject auditDetail(StandInServer s, Request r, JsonObject user) {
        JsonObject audit = origin(s, message(s, r, user, "5"), "audits");
        if (audit == null) {
            return code(1, "审核信息不存在");
        }
        JsonArray rows = audit.getAsJsonArray("list").deepCopy();
        if (!str(audit, "opinion").isEmpty()) {
            rows.add(json("lable", "审核意见", "value", str(audit, "opinion")));
        }
        return json("code", 0, "msg", "操作成功", "result", json("auditResult", audit.get("auditResult"), "list", rows));
    }

    /** Params messageId, status ("1" pass, "-1" refuse, with an opinion), opinion. */
    private static JsonObject audit(StandInServer s, Request r, JsonObject user) {
        JsonObject audit = origin(s, message(s, r, user, "5"), "audits");
        if (audit == null) {
            return code(1, "审核信息不存在");
        }
        JsonObject refused = decide(audit, "auditResult", r.param("status"), "0", r.param("opinion"));
        if (refused != null) {
            return refused;
        }
        audit.addProperty("opinion", r.param("opinion"));
        settle(s, "5", audit, str(audit, "applicant"), user, "入党审核结果",
                "您的入党申请审核" + passed(r.param("status")) + opinion(r.param("opinion")));
        return code(0, "操作成功");
    }

    // ------------------------------------------------------------------ documents (type 2)

    /** Param messageId. approvalStatus 0 waiting, 1 passed, -1 refused. */
    private static JsonObject pdfDetail(StandInServer s, Request r, JsonObject user) {
        JsonObject pdf = origin(s, message(s, r, user, "2"), "pdfs");
        if (pdf == null) {
            return code(1, "文件不存在");
        }
        JsonObject result = json("pdfUrl", s.baseUrl() + "messageSecond/pdfView.do?nId=" + str(pdf, "nId"),
                "nStepId", pdf.get("nStepId"), "approvalStatus", pdf.get("approvalStatus"),
                "nApprovalnId", pdf.get("nId"), "vcRegister", str(pdf, "vcRegister"));
        return json("code", 0, "msg", "", "result", result);
    }

    /** Param nId: the document shown as a web page. */
    private static String pdfPage(StandInServer s, Request r) {
        JsonObject pdf = find(list(data(s), "pdfs"), r.param("nId"));
        return pdf == null ? html("文件不存在", "") : html(str(pdf, "vcName"), str(pdf, "vcText"));
    }

    /** Params approvalnId, status ("1" pass, "0" refuse), vcRegister, nStepId (the document's current step). */
    private static JsonObject approvePdf(StandInServer s, Request r, JsonObject user) {
        JsonObject pdf = find(list(data(s), "pdfs"), r.param("approvalnId"));
        if (pdf == null || !addressedTo(s, user, "2", str(pdf, "nId"))) {
            return code(1, "文件不存在");
        }
        if (!r.param("nStepId").equals(str(pdf, "nStepId"))) {
            return code(1, "审批步骤已变更");
        }
        String status = r.param("status").equals("0") ? "-1" : r.param("status");
        JsonObject refused = decide(pdf, "approvalStatus", status, "0", "-");
        if (refused != null) {
            return refused;
        }
        settle(s, "2", pdf, str(pdf, "vcRegister"), user, "文件审批结果",
                "《" + str(pdf, "vcName") + "》审批" + passed(status) + "。");
        return code(0, "操作成功");
    }

    // ------------------------------------------------------------------ study plans (type 6)

    /** Param messageId: {approval, vcRegister, learningList} at the top level. */
    private static JsonObject studyPlan(StandInServer s, Request r, JsonObject user) {
        JsonObject plan = origin(s, message(s, r, user, "6"), "studyPlans");
        if (plan == null) {
            return json("result", 0, "vcResult", "学习计划不存在");
        }
        return json("approval", plan.get("approval"), "vcRegister", str(plan, "vcRegister"),
                "learningList", plan.get("learningList"));
    }

    /** Params nId (the approval's), status ("1" / "-1" with an opinion), opinion, vcRegister: {result 1, vcResult}. */
    private static JsonObject approveStudyPlan(StandInServer s, Request r, JsonObject user) {
        JsonObject plan = find(list(data(s), "studyPlans"), r.param("nId"));
        if (plan == null || !addressedTo(s, user, "6", str(plan, "nId"))) {
            return json("result", 0, "vcResult", "学习计划不存在");
        }
        JsonObject refused = decide(plan.getAsJsonObject("approval"), "nStatus", r.param("status"), "0", r.param("opinion"));
        if (refused != null) {
            return json("result", 0, "vcResult", str(refused, "msg"));
        }
        plan.getAsJsonObject("approval").addProperty("updateTime", now());
        if (!r.param("opinion").isEmpty()) {
            for (JsonObject item : list(plan, "learningList")) {
                item.addProperty("opinions", r.param("opinion"));
            }
        }
        settle(s, "6", plan, str(plan, "vcRegister"), user, "学习计划审批结果",
                "您提交的学习计划审批" + passed(r.param("status")) + opinion(r.param("opinion")));
        return json("result", 1, "vcResult", "操作成功");
    }

    // ------------------------------------------------------------------ training plans by organisation (type 7)

    /** Param messageId: the group, its organisation tree and how many plans each part has. */
    private static JsonObject trainingGroup(StandInServer s, Request r, JsonObject user) {
        JsonObject group = origin(s, message(s, r, user, "7"), "trainingGroups");
        if (group == null) {
            return code(1, "培训计划不存在");
        }
        JsonArray tree = new JsonArray();
        for (JsonObject org : list(group, "partyTree")) {
            JsonObject o = org.deepCopy();
            o.addProperty("totalCount", String.valueOf(plansOf(s, str(org, "vcGroupNo")).size()));
            for (JsonObject branch : list(o, "seedBranch")) {
                branch.addProperty("totalCount", String.valueOf(plansOf(s, str(branch, "vcGroupNo")).size()));
            }
            tree.add(o);
        }
        return json("approval", group.get("approval"), "vcRegister", str(group, "vcRegister"),
                "vcGroupNo", str(group, "vcGroupNo"), "groupName", str(group, "groupName"),
                "totalCount", String.valueOf(plansOf(s, str(group, "vcGroupNo")).size()), "partyTree", tree);
    }

    /** Params messageId, status ("1" / "-1"). */
    private static JsonObject approveTrainingGroup(StandInServer s, Request r, JsonObject user) {
        JsonObject group = origin(s, message(s, r, user, "7"), "trainingGroups");
        if (group == null) {
            return code(1, "培训计划不存在");
        }
        JsonObject refused = decide(group.getAsJsonObject("approval"), "nStatus", r.param("status"), "0", "-");
        if (refused != null) {
            return refused;
        }
        settle(s, "7", group, str(group, "vcRegister"), user, "培训计划审核结果",
                str(group, "groupName") + "年度培训计划审核" + passed(r.param("status")) + "。");
        return code(0, "操作成功");
    }

    /** Param vcGroupNo: the plans of that organisation and those under it, by date. */
    private static JsonObject trainingPlans(StandInServer s, Request r) {
        JsonArray objects = new JsonArray();
        for (JsonObject plan : plansOf(s, r.param("vcGroupNo"))) {
            objects.add(plan);
        }
        return json("objects", objects);
    }

    private static List<JsonObject> plansOf(StandInServer s, String groupNo) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : list(data(s), "trainingPlans")) {
            if (!groupNo.isEmpty() && str(plan, "vcGroupNo").startsWith(groupNo)) {
                plans.add(plan);
            }
        }
        plans.sort((x, y) -> str(x, "dtPlan").compareTo(str(y, "dtPlan")));
        return plans;
    }

    // ------------------------------------------------------------------ party training plans (type 10)

    /** Param messageId: {code, msg, result {approval, trainingList by month}}. */
    private static JsonObject partyTraining(StandInServer s, Request r, JsonObject user) {
        JsonObject training = origin(s, message(s, r, user, "10"), "partyTrainings");
        if (training == null) {
            return json("code", 1, "msg", "培训计划不存在", "result", json("trainingList", new JsonArray()));
        }
        Map<String, JsonArray> months = new LinkedHashMap<>();
        List<JsonObject> plans = list(training, "plans");
        plans.sort((x, y) -> str(x, "dtPlan").compareTo(str(y, "dtPlan")));
        for (JsonObject plan : plans) {
            JsonObject p = plan.deepCopy();
            p.addProperty("dtMonth", str(plan, "dtPlan").substring(0, 10));
            months.computeIfAbsent(str(plan, "dtPlan").substring(0, 7), k -> new JsonArray()).add(p);
        }
        JsonArray trainingList = new JsonArray();
        for (Map.Entry<String, JsonArray> month : months.entrySet()) {
            trainingList.add(json("dtMonth", month.getKey(), "trainingPlanList", month.getValue()));
        }
        return json("code", 0, "msg", "success",
                "result", json("approval", training.get("approval"), "trainingList", trainingList));
    }

    /** Params messageId, approvalResult ("1" / "-1" with an opinion), opinion, username (the session user's). */
    private static JsonObject approvePartyTraining(StandInServer s, Request r, JsonObject user) {
        if (!r.param("username").equals(str(user, "username"))) {
            return code(1, "审核人与登录用户不一致");
        }
        JsonObject training = origin(s, message(s, r, user, "10"), "partyTrainings");
        if (training == null) {
            return code(1, "培训计划不存在");
        }
        JsonObject refused = decide(training.getAsJsonObject("approval"), "nStatus", r.param("approvalResult"), "0",
                r.param("opinion"));
        if (refused != null) {
            return refused;
        }
        training.getAsJsonObject("approval").addProperty("vcOpinion", r.param("opinion"));
        settle(s, "10", training, str(training, "fromUser"), user, "党建培训计划审核结果",
                "您提交的党建培训计划审核" + passed(r.param("approvalResult")) + opinion(r.param("opinion")));
        return code(0, "操作成功");
    }

    // ------------------------------------------------------------------ proposals (types 8 and 9)

    /** Param messageId (a type-8 or type-9 message). nStatus 1 waiting, 2 passed, 3 refused. */
    private static JsonObject proposalDetail(StandInServer s, Request r, JsonObject user) {
        JsonObject proposal = origin(s, message(s, r, user, "8", "9"), "proposals");
        if (proposal == null) {
            return code(1, "议案不存在");
        }
        JsonObject result = proposal.deepCopy();
        result.remove("fromUser");
        return json("code", 0, "msg", "success", "result", result);
    }

    /** Params messageId, nStatus ("1" pass, "2" refuse with an opinion), vcOpinion; the sender gets a type-9 reply. */
    private static JsonObject approveProposal(StandInServer s, Request r, JsonObject user) {
        JsonObject proposal = origin(s, message(s, r, user, "8"), "proposals");
        if (proposal == null) {
            return code(1, "议案不存在");
        }
        if (proposal.get("nStatus").getAsInt() != 1) {
            return code(1, "该议案已审批");
        }
        boolean pass = r.param("nStatus").equals("1");
        if (!pass && !r.param("nStatus").equals("2")) {
            return code(1, "审批状态错误");
        }
        if (!pass && r.param("vcOpinion").isEmpty()) {
            return code(1, "请输入审核意见");
        }
        proposal.addProperty("nStatus", pass ? 2 : 3);
        proposal.addProperty("vcOpinion", r.param("vcOpinion"));
        proposal.addProperty("updateTime", now().substring(0, 10));
        handled(s, "8", str(proposal, "nId"));
        addMessage(s, str(proposal, "fromUser"), "3", "0", "9", proposal.get("nId").getAsInt(), "议案批复",
                "您的议案《" + str(proposal, "vcName") + "》" + (pass ? "已通过" : "未通过") + "。", str(user, "username"));
        return code(0, "审批成功");
    }

    /** Param messageId: the reply to a proposal (web page, so no session). */
    private static String proposalReplyPage(StandInServer s, Request r) {
        JsonObject m = find(messages(s), r.param("messageId"));
        JsonObject proposal = m == null ? null : find(list(data(s), "proposals"), str(m, "nOriginId"));
        if (proposal == null) {
            return html("议案不存在", "");
        }
        int status = proposal.get("nStatus").getAsInt();
        return html(str(proposal, "vcName"), "批复结果：" + (status == 2 ? "已通过" : status == 3 ? "未通过" : "待审批")
                + "\n批复意见：" + str(proposal, "vcOpinion") + "\n批复时间：" + str(proposal, "updateTime"));
    }

    // ------------------------------------------------------------------ helpers

    /** The session user's message named by param messageId, of one of the types (any when none given), or null. */
    private static JsonObject message(StandInServer s, Request r, JsonObject user, String... types) {
        JsonObject m = find(messages(s), r.param("messageId"));
        if (m == null || !str(m, "toUser").equals(str(user, "username"))
                || (types.length > 0 && !List.of(types).contains(str(m, "nMessageType")))) {
            return null;
        }
        return m;
    }

    /** The item of a collection that a message is about, or null. */
    private static JsonObject origin(StandInServer s, JsonObject message, String collection) {
        return message == null ? null : find(list(data(s), collection), str(message, "nOriginId"));
    }

    private static JsonObject leaveOf(StandInServer s, JsonObject message) {
        return origin(s, message, "leaves");
    }

    /** True when the user has a message of that type about the item. */
    private static boolean addressedTo(StandInServer s, JsonObject user, String type, String originId) {
        for (JsonObject m : messages(s)) {
            if (str(m, "toUser").equals(str(user, "username")) && str(m, "nMessageType").equals(type)
                    && str(m, "nOriginId").equals(originId)) {
                return true;
            }
        }
        return false;
    }

    /** Users invited to a meeting are those with a type-3 message about it, and its host. */
    private static boolean invited(StandInServer s, JsonObject meeting, String username) {
        return username.equals(str(meeting, "host")) || addressedTo(s, json("username", username), "3", str(meeting, "nId"));
    }

    private static JsonObject lastLeave(StandInServer s, JsonObject meeting, String username) {
        JsonObject last = null;
        for (JsonObject leave : list(data(s), "leaves")) {
            if (str(leave, "meetingId").equals(str(meeting, "nId")) && str(leave, "username").equals(username)) {
                last = leave;
            }
        }
        return last;
    }

    /**
     * Records a decision ("1" pass or "-1" refuse) in item[field] while it still holds the waiting
     * value. A refusal needs an opinion (pass "-" where none is asked). Returns the refusal reply
     * ({code 1, msg}) or null when recorded.
     */
    private static JsonObject decide(JsonObject item, String field, String decision, String waiting, String opinion) {
        if (!str(item, field).equals(waiting)) {
            return code(1, "该事项已办理");
        }
        if (!decision.equals("1") && !decision.equals("-1")) {
            return code(1, "审核状态错误");
        }
        if (decision.equals("-1") && opinion.isEmpty()) {
            return code(1, "请输入审核意见");
        }
        if (item.get(field).getAsJsonPrimitive().isString()) {
            item.addProperty(field, decision);
        } else {
            item.addProperty(field, Integer.parseInt(decision));
        }
        return null;
    }

    /** Marks every message of the type about the item handled. */
    private static void handled(StandInServer s, String type, String originId) {
        for (JsonObject m : messages(s)) {
            if (str(m, "nMessageType").equals(type) && str(m, "nOriginId").equals(originId)) {
                m.addProperty("nMessageStatus", 1);
                m.addProperty("updateTime", now());
            }
        }
    }

    /** Marks every message of the type about the item handled and sends toUser a notice of the outcome. */
    private static void settle(StandInServer s, String type, JsonObject item, String toUser, JsonObject from,
                               String title, String content) {
        handled(s, type, str(item, "nId"));
        notice(s, toUser, from, title, content);
    }

    /** A system notice (type 1) to a user from another. */
    private static void notice(StandInServer s, String toUser, JsonObject from, String title, String content) {
        addMessage(s, toUser, "1", "0", "1", 0, title, content, str(from, "username"));
    }

    private static void addMessage(StandInServer s, String toUser, String module, String modeles, String type,
                                   int originId, String title, String content, String register) {
        if (s.findUser("username", toUser) == null) {
            return;
        }
        data(s).getAsJsonArray("messages").add(json("nId", nextId(messages(s)), "toUser", toUser, "nModuleType", module,
                "nModeles", modeles, "nMessageType", type, "nMessageStatus", 0, "nOriginId", originId,
                "vcTitel", title, "vcContent", content, "createTime", now(), "vcRegister", register));
    }

    private static int nextId(List<JsonObject> items) {
        int max = 0;
        for (JsonObject item : items) {
            max = Math.max(max, item.get("nId").getAsInt());
        }
        return max + 1;
    }

    private static String name(StandInServer s, String username) {
        JsonObject user = s.findUser("username", username);
        return user == null ? username : str(user, "vcName");
    }

    private static JsonObject row(String label, String content) {
        return json("label", label, "content", content);
    }

    private static JsonObject code(int code, String msg) {
        return json("code", code, "msg", msg);
    }

    private static String leaveStatus(String status) {
        return status.equals("1") ? "已同意" : status.equals("-1") ? "未同意" : "待审核";
    }

    private static String passed(String decision) {
        return decision.equals("1") ? "已通过" : "未通过";
    }

    private static String opinion(String opinion) {
        return opinion.isEmpty() ? "。" : "，审核意见：" + opinion;
    }
}
