/*
 * Robolectric tests for meeting notices and the screens they open: the meeting page and its
 * attachments, attendance confirmation, leave requests with their approval, QR sign-in, and
 * membership audits. Each test logs in as one fixture user, drives the screens, and then checks
 * the server through direct HttpDataService calls. Several tests log in again midway to read
 * another user's messages. messages(0) returns the unhandled list and messages(1) the handled one.
 * row lays the list out at a fixed size and returns a real child view, so clicks on it reach the
 * listeners set when it was bound.
 */
package cn.aldevan.party.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.AuditingActivity;
import cn.aldevan.party.activity.CustomScanActivity;
import cn.aldevan.party.activity.LeaveActivity;
import cn.aldevan.party.activity.LeaveAuditingActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.MettingWebActivity;
import cn.aldevan.party.activity.MyMessageActivity;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import standin.MeetingEndpoints;

/**
 * Meetings and my messages against the stand-in's meetings.json: meeting 17491 (committee 2:
 * zhangsan and lisi; approver lisi) is open with two attachments, 17480 has ended; zhangsan has
 * its notice and a 温馨提示 unhandled; lisi has its notice and wangwu's membership audit (notice 5).
 */
public class MeetingsTest extends AppTestBase {

    @Test
    public void aMeetingNoticeOpensTheMeetingPageWithItsAttachments() throws Exception {
        login("zhangsan", "zs123456");
        // Screens here are built directly and are not torn down after the test.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_message);
        // The unhandled list starts with the meeting notice, followed by the tip.
        assertEquals("会议通知", text(row(list, 0), R.id.tv_messagetype));
        assertEquals("温馨提示", text(row(list, 1), R.id.tv_messagetype));
        // The handled tab holds a single meeting notice; switching back restores the two unhandled
        // rows.
        click(messages.findViewById(R.id.tv_handle));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(text(row(list, 0), R.id.tv_describe).startsWith("4月支部委员会"));
        click(messages.findViewById(R.id.tv_unhandle));
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Clicking the meeting notice opens the meeting page, checked through next.
        click(row(list, 0));
        MettingWebActivity meeting = next(messages, MettingWebActivity.class);
        RecyclerView files = meeting.findViewById(R.id.rl_appendix);
        waitFor(() -> files.getAdapter() != null);
        assertEquals("三会一课", text(meeting.getWindow().getDecorView(), R.id.title));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_btn).getVisibility());
        // The embedded web fragment loads the meeting page URL, which is built from the meeting
        // id.
        String page = ((WebFragment) meeting.getSupportFragmentManager().findFragmentById(R.id.index_image_webview))
                .getWebView().getUrl();
        assertEquals(HttpConstants.MEETING_WEB + "17491", page);
        // The page content is fetched over HTTP by get, so it checks what the server serves, not
        // what a WebView would render.
        assertTrue(get(page).contains("一楼会议室"));
        assertEquals("会议议程.docx", text(row(files, 0), android.R.id.text1));
        // An attachment click hands its URL to an ACTION_VIEW intent, and that URL must serve the
        // file's text.
        click(row(files, 1));
        Intent viewer = shadowOf(meeting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(get(viewer.getDataString()).contains("使命任务"));
    }

    @Test
    public void confirmingAttendanceShowsTheServersAnswerAndHandlesTheNotice() throws Exception {
        login("zhangsan", "zs123456");
        MettingWebActivity meeting = meeting("17491", true);
        click(meeting.findViewById(R.id.tv_come));
        // Confirming needs the dialog's positive button; once the request is answered, the meeting
        // page finishes with the server's message as a toast.
        confirm("确认参会？");
        waitFor(meeting::isFinishing);
        assertEquals("确认参会成功", ShadowToast.getTextOfLatestToast());
        // A second confirmation is answered as already done, and the unhandled list drops from 2
        // to 1 because the notice is now handled.
        assertEquals("您已确认参会", HttpDataService.confirmMeeting("17491").get(HttpConstants.RESULT).getString("vcResult"));
        assertEquals(1, messages(0).getJSONArray("object").length());
    }

    @Test
    public void aLeaveRequestReachesTheApproverWhoseDecisionBothThenSee() throws Exception {
        login("zhangsan", "zs123456");
        MettingWebActivity meeting = meeting("17491", true);
        click(meeting.findViewById(R.id.tv_leave));
        LeaveActivity leave = next(meeting, LeaveActivity.class);
        ((EditText) leave.findViewById(R.id.et_text)).setText("出差在外");
        click(leave.findViewById(R.id.topbar_right_text));
        waitFor(leave::isFinishing);
        assertEquals("请假申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
        // Submitting the leave request also finishes the meeting page behind it.
        assertTrue(meeting.isFinishing());

        // The approver's newest unhandled message is the leave notice, built from the applicant's
        // name, the meeting title and the reason.
        login("lisi", "ls123456");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        View notice = row(messages.findViewById(R.id.rv_message), 0);
        assertEquals("请假通知", text(notice, R.id.tv_messagetype));
        assertEquals("张三申请5月支部党员大会请假：出差在外", text(notice, R.id.tv_describe));
        click(notice);
        LeaveAuditingActivity audit = next(messages, LeaveAuditingActivity.class);
        waitFor(() -> text(audit.getWindow().getDecorView(), R.id.tv_name).equals("张三"));
        assertEquals("5月支部党员大会", text(audit.getWindow().getDecorView(), R.id.tv_meeting));
        click(audit.findViewById(R.id.tv_agree));
        confirm("确定吗？");
        waitFor(audit::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        // Reopening the audit with the same intent shows the agree stamp and hides the buttons, so
        // the decision is read back from the server.
        LeaveAuditingActivity again = Robolectric.buildActivity(LeaveAuditingActivity.class, audit.getIntent()).setup().get();
        assertStamp(again, R.drawable.iv_argee);
        assertEquals("请假通知", messages(1).getJSONArray("object").getJSONObject(0).getString("vcType"));
        // The applicant then receives a message carrying the decision.
        login("zhangsan", "zs123456");
        assertEquals("您的5月支部党员大会请假申请已同意",
                messages(0).getJSONArray("object").getJSONObject(0).getString("vcContent"));
    }

    @Test
    public void signInWithTheMeetingsCodeFromTheMineTabThenRefusedAgainOrWithAWrongCode() throws Exception {
        login("zhangsan", "zs123456");
        // The fixture server supplies the meeting's real sign-in code, the same value a scanner
        // would read.
        String code = MeetingEndpoints.signInCode(server, "17491");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.mine_signin));
        assertEquals("签到成功", scanned(main, code));

        MettingWebActivity meeting = meeting("17491", true);
        click(meeting.findViewById(R.id.tv_singin));
        // Scanning the same code again from the meeting page is refused as a repeat sign-in.
        assertEquals("您已签到，请勿重复签到", scanned(meeting, code));
        click(meeting.findViewById(R.id.tv_singin));
        // A code encoded the same way but with other contents is rejected as invalid.
        String wrong = Base64.getEncoder().encodeToString("{\"nId\":\"0000\",\"type\":\"1\"}".getBytes("UTF-8"));
        assertEquals("签到码无效", scanned(meeting, wrong));
        String other = "https://portal.example/app_new/?id=42"; // no sign-in code at all
        click(meeting.findViewById(R.id.tv_singin));
        assertEquals("签到码无效", scanned(meeting, other));
        // The mine tab's scanner rejects a code-less URL just as the meeting page does.
        click(main.findViewById(R.id.mine_signin));
        assertEquals("签到码无效", scanned(main, other));
    }

    @Test
    public void aGalleryPictureWithoutACodeIsToldAndTheScannerStaysOpen() {
        CustomScanActivity scan = Robolectric.buildActivity(CustomScanActivity.class).setup().get();
        Uri picture = Uri.parse("content://pictures/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40×40 PNG holds no QR code, so decoding it must fail.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(scan.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The cursor reports no column for any name, so the picture can be read only through the
        // stream registered for its URI.
        shadowOf(scan.getContentResolver()).setCursor(picture, new BaseCursor() { // a gallery without file paths
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return -1;
            }

            @Override
            public void close() {
            }
        });
        // The gallery result is delivered straight to onActivityResult, with the picture's URI as
        // data.
        scan.onActivityResult(4130, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("二维码解析失败", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void approvingAnAuditMovesItsNoticeToHandledAndTellsTheApplicant() throws Exception {
        login("lisi", "ls123456");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        View notice = row(messages.findViewById(R.id.rv_message), 1);
        assertEquals("审核通知", text(notice, R.id.tv_messagetype));
        click(notice);
        AuditingActivity audit = next(messages, AuditingActivity.class);
        waitFor(() -> text(audit.getWindow().getDecorView(), R.id.tv_name).equals("王五"));
        assertEquals("确定为发展对象", text(audit.getWindow().getDecorView(), R.id.tv_status));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.ll_bottom_btn).getVisibility());
        click(audit.findViewById(R.id.tv_agree));
        confirm("确定吗？");
        waitFor(audit::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // Exactly one toast appears, so approving does not also report an error.
        assertEquals(1, ShadowToast.shownToastCount());

        // The meeting notice is now the only unhandled message, and the audit notice heads the
        // handled list.
        assertEquals("会议通知", messages(0).getJSONArray("object").getJSONObject(0).getString("vcType"));
        assertEquals(1, messages(0).getJSONArray("object").length());
        assertEquals("审核通知", messages(1).getJSONArray("object").getJSONObject(0).getString("vcType"));
        assertStamp(Robolectric.buildActivity(AuditingActivity.class, audit.getIntent()).setup().get(), R.drawable.iv_argee);
        // Sending the same audit result again is refused as already handled.
        assertEquals("该申请已处理", HttpDataService.resultAudit("5", "3", "0", "A2024051001")
                .get(HttpConstants.RESULT).getString("vcResult"));
        // The applicant receives a message naming the approved stage.
        login("wangwu", "123456");
        assertEquals("您的入党申请（确定为发展对象）已通过审核",
                messages(0).getJSONArray("object").getJSONObject(0).getString("vcContent"));
    }

    @Test
    public void anEmptyLeaveReasonIsNotSentAndOnlyTheApproverDecides() throws Exception {
        login("zhangsan", "zs123456");
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class, new Intent().putExtra("nid", "17491")).setup().get();
        ((EditText) leave.findViewById(R.id.et_text)).setText("   ");
        click(leave.findViewById(R.id.topbar_right_text));
        // A reason of spaces only counts as empty: the screen shows a toast and stays open.
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        // The server's leaves array is still empty, so nothing was sent.
        assertEquals(0, server.data("meetings").getAsJsonArray("leaves").size());

        // A direct request succeeds once, a second request for the same meeting is refused, and
        // this user cannot audit leave.
        assertEquals(1, HttpDataService.leave("17491", "身体不适").get(HttpConstants.RESULT).getInt("nRes"));
        assertEquals("您已提交过请假申请", HttpDataService.leave("17491", "再次请假").get(HttpConstants.RESULT).getString("vcResult"));
        assertEquals("您无权审核", HttpDataService.auditLeaveResult("1", "1").get(HttpConstants.RESULT).getString("vcResult"));
    }

    @Test
    public void theActionRowIsHiddenOnceTheMeetingHasEndedOrFromTheLessonsList() throws Exception {
        login("zhangsan", "zs123456");
        // The action row is hidden both for an ended meeting and when isShowBtn is false.
        assertEquals(View.GONE, meeting("17480", true).findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, meeting("17491", false).findViewById(R.id.ll_btn).getVisibility());
        assertEquals("会议已结束", HttpDataService.confirmMeeting("17480").get(HttpConstants.RESULT).getString("vcResult"));
        // The sign-in code is Base64 of a JSON object, and its nId and type fields are passed to
        // signIn.
        String ended = new String(Base64.getDecoder().decode(MeetingEndpoints.signInCode(server, "17480")), "UTF-8");
        JSONObject qr = new JSONObject(ended);
        assertEquals("会议已结束", HttpDataService.signIn(qr.getString("nId"), qr.getString("type"))
                .get(HttpConstants.RESULT).getString("msg"));
    }

    // ------------------------------------------------------------------ helpers

    /** The meeting page as a meeting notice opens it (isShowBtn false: as the lessons list does). */
    private static MettingWebActivity meeting(String id, boolean showButtons) {
        // The intent carries the extras a notice passes: page URL, meeting id, title and the
        // button flag.
        Intent intent = new Intent().putExtra("url", HttpConstants.MEETING_WEB + id).putExtra("nid", id)
                .putExtra("topTitle", "三会一课").putExtra("isShowBtn", showButtons);
        MettingWebActivity meeting = Robolectric.buildActivity(MettingWebActivity.class, intent).setup().get();
        // Waiting for the attachment list's adapter means the meeting details have loaded.
        waitFor(() -> ((RecyclerView) meeting.findViewById(R.id.rl_appendix)).getAdapter() != null);
        return meeting;
    }

    private static JSONObject messages(int status) {
        return HttpDataService.getMessagerList(status).get(HttpConstants.RESULT);
    }

    /** Hands the scanner's result (the code, as the camera would read it) back; returns the toast that follows. */
    private static String scanned(Activity from, String code) {
        // Sign-in must have started the scanner for a result; that recorded intent is answered
        // with the code.
        Intent scan = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        // Counting the toasts first lets the wait catch only the toast this scan causes, not an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(from).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the request that the click started deliver its result before the caller
        // checks.
        idle();
    }

    private static void assertStamp(Activity audit, int drawable) {
        ImageView stamp = audit.findViewById(R.id.iv_argee);
        waitFor(() -> stamp.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, audit.findViewById(R.id.ll_bottom_btn).getVisibility());
        // The stamp must come from the expected drawable resource, and the buttons become
        // INVISIBLE rather than GONE.
        assertEquals(drawable, shadowOf(stamp.getDrawable()).getCreatedFromResId());
    }

    /** The list's row at position, once it is laid out. */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // Measuring and laying out on every try is needed because child views exist only after
            // layout once the adapter holds data.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            // The list must hold more children than position, so the requested row is on screen.
            return list.getAdapter() != null && list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs the work the new screen posted at start.
        idle();
        return activity;
    }

    private static String get(String url) throws Exception {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token, so next() returns the full body.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
