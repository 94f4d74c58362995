package cn.aldevan.party.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.PlanReviewActivity;
import cn.aldevan.party.activity.ProposalConfirmationActivity;
import cn.aldevan.party.activity.ProposalreplyActivity;
import cn.aldevan.party.dealt.AskForLeaveCheckActivity;
import cn.aldevan.party.dealt.AuditDetailActivity;
import cn.aldevan.party.dealt.MeetingTrainingAskForLeaveActivity;
import cn.aldevan.party.dealt.MeetingTrainingMsgDetailActivity;
import cn.aldevan.party.dealt.MessageHandleFilter;
import cn.aldevan.party.dealt.MessageHtmlDetailActivity;
import cn.aldevan.party.dealt.PdfDetailActivity;
import cn.aldevan.party.dealt.StudyPlanExamineActivity;
import cn.aldevan.party.dealt.TempActivity;
import cn.aldevan.party.dealt.TestLayoutActivity;
import cn.aldevan.party.dealt.TrainingPlanExamineActivity;
import cn.aldevan.party.dealt.TrainingPlanExamineDetailActivity;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.message.MessageNoticeActivity;
import cn.aldevan.party.message.WaitHandleActivity;
import cn.aldevan.party.message.entity.MessageEntity;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;

/**
 * The message centre against the stand-in's todos.json: lisi (approver, host of meeting 17491 and
 * training 105) has to-dos 4 leave, 5 study plan, 9 document, 10 growth audit, 11 training plan,
 * 12 proposal, 13 party training and handled 15; zhangsan has notices 1 (unread), 3 (read), the
 * meeting 2 (his leave 58 waits), the training 8 and the proposal reply 14; wangwu applied (audit 1).
 */
public class TodosTest extends AppTestBase {

    @Test
    public void toDoListShowsBothTabsAndOpensAnItemByItsType() {
        login("lisi");
        WaitHandleActivity list = Robolectric.buildActivity(WaitHandleActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPagerMain);
        // Page 0 holds the approver's seven pending to-dos and page 1 the one handled item. count
        // gives -1 until a page and its adapter exist, so the wait cannot pass early.
        waitFor(() -> count(pager, 0) == 7 && count(pager, 1) == 1);
        assertTrue(texts(pager).containsAll(List.of("请假审批", "学习计划审批", "张三提交了《4月主题党日方案》。")));

        row(pager, "请假审批").performClick();
        Intent next = nextStarted(list);
        assertEquals(AskForLeaveCheckActivity.class.getName(), next.getComponent().getClassName());
        // The filter serializes the whole entity into messageEntity, so decoding it back must give
        // the clicked item's nId.
        assertEquals(4, GsonUtil.fromJson(next.getStringExtra("messageEntity"), MessageEntity.class).nId);
    }

    @Test
    public void aHandledItemReloadsThePagesAlsoAfterTheScreenWasRecreated() {
        login("lisi");
        // recreate() before use makes the list run as a second instance, so the result below must
        // reach the recreated one.
        WaitHandleActivity list = Robolectric.buildActivity(WaitHandleActivity.class).setup().recreate().get();
        ViewPager pager = list.findViewById(R.id.viewPagerMain);
        waitFor(() -> count(pager, 0) == 7);
        row(pager, "请假审批").performClick();
        Intent next = nextStarted(list);
        // Handles item 11 directly through the service, so one pending item moves to handled
        // before the list is told to reload: 7 pending and 1 handled become 6 and 2.
        assertEquals(0, reply(HttpDataService.approvalTrainingPlan("11", "1")).optInt("code"));
        // Delivering RESULT_OK for the started screen is what makes the list reload both pages.
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, new Intent());
        waitFor(() -> count(pager, 0) == 6 && count(pager, 1) == 2);
    }

    @Test
    public void noticesAreGroupedAndOpeningOneMarksItReadAndShowsItsPage() throws Exception {
        login("zhangsan");
        // nSystem counts unread notices; only notice 1 is unread at first.
        assertEquals(1, counts().getInt("nSystem"));
        // IntentModuleType 1 selects the notice module.
        Intent intent = new Intent().putExtra("IntentModuleType", "1");
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        RecyclerView rv = notices.findViewById(R.id.rvNotice);
        waitFor(() -> texts(rv).contains("党费缴纳提醒"));
        // Unread notices come first under their own header, then read ones; titlesIn takes the
        // header text or the message title row by row.
        assertEquals(List.of("未读消息", "系统升级通知", "已读消息", "党费缴纳提醒"), titlesIn(rv));

        row(rv, "系统升级通知").performClick();
        Intent next = nextStarted(notices);
        assertEquals(MessageHtmlDetailActivity.class.getName(), next.getComponent().getClassName());
        // Opening the notice marks it read on the server, so the unread count falls from 1 to 0.
        assertEquals(0, counts().getInt("nSystem"));

        MessageHtmlDetailActivity page = Robolectric.buildActivity(MessageHtmlDetailActivity.class, next).setup().get();
        String url = loadedUrl(page);
        // The detail page loads the message HTML endpoint with the message id as its query.
        assertEquals(HttpConstants.MESSAGE_HTML + "?messageId=1", url);
        assertTrue(fetch(url).contains("系统将于周六晚进行升级。"));
    }

    @Test
    public void approvingADocumentMovesItToHandledAndTellsTheSender() throws Exception {
        login("lisi");
        assertEquals(7, counts().getInt("nBacklog"));
        PdfDetailActivity pdf = open(PdfDetailActivity.class, 9);
        // The bottom bar with the decision buttons appears only after the document detail has
        // loaded.
        waitFor(() -> pdf.findViewById(R.id.rlBottom).getVisibility() == View.VISIBLE);
        assertTrue(fetch(loadedUrl(pdf)).contains("抓好组织生活"));
        pdf.findViewById(R.id.tvApproval).performClick();
        waitFor(pdf::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, counts().getInt("nBacklog"));
        // The document's title must now be among the handled to-dos (status 1) and its id gone
        // from the pending ones (status 0).
        assertTrue(titles("3", "1").contains("文件审批") && !ids("3", "0").contains(9));

        PdfDetailActivity again = open(PdfDetailActivity.class, 9);
        // Reopened after approval, the screen shows the approved label and hides the approve
        // button.
        waitFor(() -> again.findViewById(R.id.tvHasApprovaled).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.tvApproval).getVisibility());
        login("zhangsan");
        // The sender's module-1 messages gain the approval notice.
        assertTrue(contents("1").contains("《2024年支部工作计划》审批已通过。"));
    }

    @Test
    public void theHostSignsInWithTheMeetingsCodeOnly() {
        login("lisi");
        // Message 6 is the meeting this user hosts, so the ask-for-leave button stays hidden.
        MeetingTrainingMsgDetailActivity detail = open(MeetingTrainingMsgDetailActivity.class, 6);
        waitFor(() -> texts(detail.findViewById(R.id.llContainer)).contains("一楼会议室"));
        assertEquals(View.GONE, detail.findViewById(R.id.btAskForLeave).getVisibility());

        // A code carrying a different meeting id is refused with the mismatch toast.
        scan(detail, "{\"type\":\"1\",\"nId\":\"17480\"}");
        assertEquals("当前会议与二维码不一致", ShadowToast.getTextOfLatestToast());
        scan(detail, "{\"type\":\"1\",\"nId\":\"17491\"}");
        waitFor(() -> detail.findViewById(R.id.tvHasSign).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("签到成功"));
        // A repeat sign-in for 17491, sent directly through the service, is checked for code 1
        // after the scan.
        assertEquals(1, reply(HttpDataService.getMeetingSign("17491", "1")).optInt("code"));
    }

    @Test
    public void aScannedBarcodeIsNoMeetingsCode() {
        login("lisi");
        MeetingTrainingMsgDetailActivity detail = open(MeetingTrainingMsgDetailActivity.class, 6);
        waitFor(() -> texts(detail.findViewById(R.id.llContainer)).contains("一楼会议室"));
        // scan wraps this plain numeric barcode in Base64 like any other; since it is not meeting
        // JSON, the screen reports the same mismatch.
        scan(detail, "6901234567892");
        assertEquals("当前会议与二维码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeaveAskedForATrainingIsCheckedByItsHostAndShownToTheAsker() throws Exception {
        login("zhangsan");
        // Message 8 is the training that this user may ask leave for.
        MeetingTrainingMsgDetailActivity detail = open(MeetingTrainingMsgDetailActivity.class, 8);
        waitFor(() -> detail.findViewById(R.id.btAskForLeave).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btAskForLeave).performClick();
        Intent toLeave = nextStarted(detail);
        MeetingTrainingAskForLeaveActivity leave =
                Robolectric.buildActivity(MeetingTrainingAskForLeaveActivity.class, toLeave).setup().get();
        assertTrue(texts(leave.findViewById(R.id.llContainer)).contains("党课：学习党的二十大精神"));
        leave.findViewById(R.id.btSubmitLeave).performClick();
        // Submitting with an empty reason is stopped locally with a prompt.
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.etLeaveReason)).setText("家中有事");
        leave.findViewById(R.id.btSubmitLeave).performClick();
        waitFor(leave::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Delivers the leave screen's result under request code 4097 so the detail reloads and
        // shows the waiting-for-audit label.
        detail.onActivityResult(4097, Activity.RESULT_OK, null);
        waitFor(() -> detail.findViewById(R.id.tvWaitForAudit).getVisibility() == View.VISIBLE);

        login("lisi");
        // The new leave request is the approver's newest pending to-do, the first entry of the
        // newest-first list.
        int request = newest("3", "0");
        AskForLeaveCheckActivity check = open(AskForLeaveCheckActivity.class, request);
        waitFor(() -> texts(check.findViewById(R.id.llContainer)).contains("家中有事"));
        assertTrue(texts(check.findViewById(R.id.llContainer)).contains("张三"));
        check.findViewById(R.id.tvApproval).performClick();
        waitFor(check::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ids("3", "1").contains(request));

        login("zhangsan");
        MeetingTrainingMsgDetailActivity after = open(MeetingTrainingMsgDetailActivity.class, 8);
        waitFor(() -> after.findViewById(R.id.tvHasAskForLeave).getVisibility() == View.VISIBLE);
        // The asker's messages now carry the approval notice.
        assertTrue(contents("1").contains("您的党课：学习党的二十大精神请假申请已同意。"));
    }

    @Test
    public void aRefusedGrowthAuditNeedsAReasonAndTellsTheApplicant() {
        login("lisi");
        AuditDetailActivity audit = open(AuditDetailActivity.class, 10);
        waitFor(() -> texts(audit.findViewById(R.id.llContainer)).contains("确定为发展对象"));
        audit.findViewById(R.id.tvReject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty rejection only shows a prompt and leaves the dialog and the screen open.
        dialog.findViewById(R.id.btRejectSubmit).performClick();
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etRejectReason)).setText("学习时间不足");
        dialog.findViewById(R.id.btRejectSubmit).performClick();
        waitFor(audit::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        AuditDetailActivity again = open(AuditDetailActivity.class, 10);
        waitFor(() -> again.findViewById(R.id.tvHasReject).getVisibility() == View.VISIBLE);
        // The reopened audit shows the stored reason.
        assertTrue(texts(again.findViewById(R.id.llContainer)).contains("学习时间不足"));
        login("wangwu");
        // The applicant, logged in with the default password, receives the reason in a notice.
        assertTrue(contents("1").contains("您的入党申请审核未通过，审核意见：学习时间不足"));
    }

    @Test
    public void aStudyPlanIsRejectedWithAReasonThatItsCardsThenShow() {
        login("lisi");
        StudyPlanExamineActivity plan = open(StudyPlanExamineActivity.class, 5);
        RecyclerView cards = plan.findViewById(R.id.rvExamine);
        waitFor(() -> texts(cards).contains("学习党的二十大报告"));
        assertTrue(texts(cards).contains("2024年6月"));
        plan.findViewById(R.id.tvReject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etRejectReason)).setText("请补充学习形式");
        dialog.findViewById(R.id.btRejectSubmit).performClick();
        waitFor(plan::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        StudyPlanExamineActivity again = open(StudyPlanExamineActivity.class, 5);
        RecyclerView rejected = again.findViewById(R.id.rvExamine);
        waitFor(() -> texts(rejected).contains("请补充学习形式"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvHasReject).getVisibility());
        // Item 5 now sits among the handled to-dos.
        assertTrue(ids("3", "1").contains(5));
    }

    @Test
    public void approvingAStudyPlanWithoutItsApprovalRecordSaysSo() {
        login("lisi");
        // nId 99 has no approval record on the server, so approving must stop with that message.
        StudyPlanExamineActivity plan = Robolectric.buildActivity(StudyPlanExamineActivity.class,
                new Intent().putExtra("messageEntity", "{\"nId\":99}")).setup().get();
        plan.findViewById(R.id.tvApproval).performClick();
        assertEquals("审批表信息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrainingPlanIsReviewedByOrganisationThenApproved() {
        login("lisi");
        TrainingPlanExamineActivity review = open(TrainingPlanExamineActivity.class, 11);
        RecyclerView orgs = review.findViewById(R.id.rvOrg);
        waitFor(() -> texts(orgs).contains("第二党支部"));
        // The count label shows the four plans under review.
        assertEquals("4", ((TextView) review.findViewById(R.id.tvPlanCount)).getText().toString());
        review.findViewById(R.id.rlGroupTitle).performClick();
        Intent toPlans = nextStarted(review);
        // The group title passes group number 0716; the test swaps in subgroup 071601 to list only
        // that subgroup's plans.
        assertEquals("0716", toPlans.getStringExtra(TrainingPlanExamineDetailActivity.INTENT_GROUP_NO));
        toPlans.putExtra(TrainingPlanExamineDetailActivity.INTENT_GROUP_NO, "071601");
        TrainingPlanExamineDetailActivity plans =
                Robolectric.buildActivity(TrainingPlanExamineDetailActivity.class, toPlans).setup().get();
        RecyclerView cards = plans.findViewById(R.id.rvExamine);
        waitFor(() -> texts(cards).contains("党章学习"));
        // A plan that belongs to another subgroup must not show.
        assertFalse(texts(cards).contains("廉政教育"));

        review.findViewById(R.id.tvApproval).performClick();
        waitFor(review::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ids("3", "1").contains(11));
    }

    @Test
    public void aCollapsedOrganisationRowBoundAfreshShowsItsArrowExpanded() {
        login("lisi");
        TrainingPlanExamineActivity review = open(TrainingPlanExamineActivity.class, 11);
        RecyclerView orgs = review.findViewById(R.id.rvOrg);
        waitFor(() -> texts(orgs).contains("第一党小组"));
        orgs.getChildAt(0).findViewById(R.id.rlOrg).performClick();
        // Collapsing the first organisation row turns its arrow to -90 degrees.
        waitFor(() -> orgs.getChildAt(0).findViewById(R.id.ivTriangle).getRotation() == -90f);
        // Rebinding every row must reset the arrow to 0, even on a reused row view that last
        // showed -90.
        orgs.getAdapter().notifyDataSetChanged();
        // Waits for the relayout after the notify, so the child reflects the fresh bind.
        waitFor(() -> !orgs.isLayoutRequested());
        assertTrue(texts(orgs.getChildAt(0)).contains("第一党小组"));
        assertEquals(0f, orgs.getChildAt(0).findViewById(R.id.ivTriangle).getRotation(), 0f);
    }

    @Test
    public void anApprovedProposalReachesItsSenderAsAReply() throws Exception {
        login("lisi");
        ProposalConfirmationActivity proposal = open(ProposalConfirmationActivity.class, 12);
        // The sponsor field joins the sponsors' names with the Chinese enumeration comma, and it
        // fills in only once the details load.
        waitFor(() -> "张三、王五".contentEquals(((TextView) proposal.findViewById(R.id.tvSponsor)).getText()));
        proposal.findViewById(R.id.tvAdopt).performClick();
        waitFor(proposal::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ids("3", "1").contains(12));

        login("zhangsan");
        // The reply to the proposal is the sender's newest pending to-do.
        int replyId = newest("3", "0");
        WaitHandleActivity list = Robolectric.buildActivity(WaitHandleActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPagerMain);
        waitFor(() -> texts(pager).contains("您的议案《关于建立党员志愿服务积分制度的议案》已通过。"));
        row(pager, "您的议案《关于建立党员志愿服务积分制度的议案》已通过。").performClick();
        Intent next = nextStarted(list);
        assertEquals(ProposalreplyActivity.class.getName(), next.getComponent().getClassName());
        // Opening the reply from the list moves it to handled on its own.
        assertTrue(ids("3", "1").contains(replyId));
        ProposalreplyActivity reply = Robolectric.buildActivity(ProposalreplyActivity.class, next).setup().get();
        assertTrue(fetch(loadedUrl(reply)).contains("批复结果：已通过"));
    }

    @Test
    public void aPartyTrainingPlanIsApprovedAndItsRejectionNeedsAReason() {
        login("lisi");
        PlanReviewActivity review = open(PlanReviewActivity.class, 13);
        RecyclerView cards = review.findViewById(R.id.rvExamine);
        // Waits on the adapter's count because the adapter is attached only after loading.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        assertTrue(texts(cards).toString(), texts(cards).containsAll(List.of("计划1", "2024-03", "学习党的二十大报告")));
        review.findViewById(R.id.tvReject).performClick();
        // An empty rejection is refused locally before the approve click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btRejectSubmit).performClick();
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true); // lets ButterKnife's click debounce reset
        review.findViewById(R.id.tvApproval).performClick();
        waitFor(review::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ids("3", "1").contains(13));
    }

    @Test
    public void theFilterOpensEachTypesScreenAndTheRawEntityOtherwise() {
        // The array is indexed by message type, so slot 0 is unused; type 11 has no screen of its
        // own and opens TempActivity.
        Class<?>[] screens = {null, MessageHtmlDetailActivity.class, PdfDetailActivity.class,
                MeetingTrainingMsgDetailActivity.class, AskForLeaveCheckActivity.class, AuditDetailActivity.class,
                StudyPlanExamineActivity.class, TrainingPlanExamineActivity.class, ProposalConfirmationActivity.class,
                ProposalreplyActivity.class, PlanReviewActivity.class, TempActivity.class};
        // TestLayoutActivity serves only as the Context for the filter and holds the btReq button
        // clicked below.
        Activity context = Robolectric.buildActivity(TestLayoutActivity.class).setup().get();
        for (int type = 1; type <= 11; type++) {
            MessageEntity entity = new MessageEntity();
            entity.nMessageType = String.valueOf(type);
            Intent intent = MessageHandleFilter.getHandleMessageIntent(context, entity);
            assertEquals(screens[type].getName(), intent.getComponent().getClassName());
        }
        TempActivity temp = Robolectric.buildActivity(TempActivity.class,
                new Intent().putExtra("messageEntity", "{\"nMessageType\":\"11\"}")).setup().get();
        // TempActivity shows the messageEntity JSON exactly as given.
        assertEquals("{\"nMessageType\":\"11\"}", ((TextView) temp.findViewById(R.id.tvTemp)).getText().toString());
        context.findViewById(R.id.btReq).performClick();
        assertEquals(null, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void theServerRefusesDecisionsTwiceWithoutReasonsOrOnNoticesOnly() {
        login("lisi");
        // These calls go straight to the server to check its rules under the approver's session: a
        // decision on proposal 12 with an empty opinion is refused.
        assertEquals("请输入审核意见", reply(HttpDataService.approvalProposalDetails("12", "2", "")).optString("msg"));
        // Message 109 accepts one decision, and a second decision on it is refused as already
        // handled.
        assertEquals(0, reply(HttpDataService.approvalMsgPdf("109", "1", "zhangsan", "2")).optInt("code"));
        assertEquals("该事项已办理", reply(HttpDataService.approvalMsgPdf("109", "0", "zhangsan", "2")).optString("msg"));
        assertEquals(0, reply(HttpDataService.removeUnhandleMsg("10")).optInt("result"));
        assertEquals("请输入审核意见", reply(HttpDataService.getLeaveCheck("58", "-1", "")).optString("msg"));
        // The host of meeting 17491 may not ask leave from it.
        assertEquals("主持人不能请假", reply(HttpDataService.meetingAskLeave("17491", "1", "有事")).optString("msg"));
        login("zhangsan");
        // This user already has leave 58 waiting for that meeting, so a second request is refused.
        assertEquals("请勿重复提交请假申请", reply(HttpDataService.meetingAskLeave("17491", "1", "有事")).optString("msg"));
        // Checked from the asker's session, leave 58 is reported as not existing.
        assertEquals("请假记录不存在", reply(HttpDataService.getLeaveCheck("58", "1", "")).optString("msg"));
    }

    // ------------------------------------------------------------------ helpers

    private static void login(String user) {
        // Maps the two known usernames to their stored passwords; any other user, such as the
        // applicant, uses 123456.
        String password = user.equals("lisi") ? "ls123456" : user.equals("zhangsan") ? "zs123456" : "123456";
        login(user, password);
    }

    private static JSONObject reply(java.util.Map<String, JSONObject> map) {
        // The service returns a map keyed by HttpConstants.RESULT, and only that entry is used.
        return map.get(HttpConstants.RESULT);
    }

    /** Items in the list of the to-do page at index. */
    private static int count(ViewPager pager, int index) {
        // Returns -1 while the pager has not yet created the page or the list has no adapter, so
        // waits on a count never match too early.
        if (pager.getChildCount() <= index) {
            return -1;
        }
        RecyclerView rv = pager.getChildAt(index).findViewById(R.id.rvHandle);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static JSONObject counts() {
        return reply(HttpDataService.getMessageCount2());
    }

    /** The session user's messages of a module and status, newest first. */
    private static List<JSONObject> messages(String module, String status) {
        JSONArray list = reply(HttpDataService.getMessage2(module, status)).optJSONArray("messageList");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            out.add(list.optJSONObject(i));
        }
        return out;
    }

    private static List<Integer> ids(String module, String status) {
        List<Integer> out = new ArrayList<>();
        messages(module, status).forEach(m -> out.add(m.optInt("nId")));
        return out;
    }

    private static List<String> titles(String module, String status) {
        List<String> out = new ArrayList<>();
        messages(module, status).forEach(m -> out.add(m.optString("vcTitel")));
        return out;
    }

    private static List<String> contents(String module) {
        List<String> out = new ArrayList<>();
        messages(module, null).forEach(m -> out.add(m.optString("vcContent")));
        return out;
    }

    private static int newest(String module, String status) {
        // Takes the first entry of the newest-first list and throws if the list is empty.
        return messages(module, status).get(0).optInt("nId");
    }

    /** A message screen opened as MessageHandleFilter opens it, for the stored message nId. */
    private static <T extends Activity> T open(Class<T> screen, int nId) {
        for (JsonElement e : server.data("todos").getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("nId").getAsInt() == nId) {
                Intent intent = new Intent().putExtra("messageEntity", m.toString());
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
        }
        // An nId that is absent from the data fails the test at once.
        throw new AssertionError("no message " + nId);
    }

    private static void scan(MeetingTrainingMsgDetailActivity detail, String json) {
        // The scan result is handed over as Base64 of the UTF-8 JSON, under the integration
        // library's request code and the SCAN_RESULT key.
        String code = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        detail.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private static String loadedUrl(Activity activity) {
        // The web view lives in the fragment at index_image_webview; the one-slot array keeps the
        // URL that the polling lambda reads, since a lambda cannot assign a local.
        WebFragment web = (WebFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.index_image_webview);
        String[] url = new String[1];
        waitFor(() -> (url[0] = web.getWebView().getUrl()) != null);
        return url[0];
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Section titles and message titles of a notice list, in order. */
    private static List<String> titlesIn(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tvTitle);
            TextView msg = rv.getChildAt(i).findViewById(R.id.tvMsgTitle);
            // A header row has tvTitle and a message row has tvMsgTitle; whichever one exists
            // gives the entry.
            out.add((title != null ? title : msg).getText().toString());
        }
        return out;
    }

    /** The list row under the view that shows the text. */
    private static View row(View root, String text) {
        // Collects every matching row and returns the first, so with duplicate texts the first row
        // in view order wins.
        List<View> found = new ArrayList<>();
        collectRows(root, text, found);
        if (found.isEmpty()) {
            throw new AssertionError("no row " + text);
        }
        return found.get(0);
    }

    private static void collectRows(View view, String text, List<View> found) {
        // The children of a RecyclerView are the rows, so the search stops there and does not
        // descend; other view groups are searched recursively, and plain views are ignored.
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    found.add(rv.getChildAt(i));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
