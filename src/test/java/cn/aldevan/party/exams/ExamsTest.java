/*
 * Drives the online-exam screens through Robolectric against the server's exam data: the exam
 * list, the exam page, answering, the answer sheet, submitting, the result page and the personal
 * score list. Flows start with openExam, which opens the list and taps a row. From there answer,
 * openSheet and submit follow the intents each screen starts, using next, which waits for a start
 * before building the target. Answers are saved to the server when a question is left, so tests
 * that reopen an exam first wait for the saved string in server.data("exams"). Scores follow from
 * five questions worth 20 each, where only an exact option set counts.
 */
package cn.aldevan.party.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.AnswerActivity;
import cn.aldevan.party.activity.AnswerSheetActivity;
import cn.aldevan.party.activity.ExamActivity;
import cn.aldevan.party.activity.ExamListActivity;
import cn.aldevan.party.activity.ExamResultActivity;
import cn.aldevan.party.activity.ExamResultListActivity;
import cn.aldevan.party.bean.MineInfo;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;

/**
 * Online exams against the stand-in's exams.json: exam 1 (5 questions of 20, pass 60; right
 * answers B, C, ABD, A, AC) is open, exam 2 has ended; lisi handed exam 1 in with 80.
 */
public class ExamsTest extends AppTestBase {

    /**
     * Questions 1 and 3 are right, so the score is 2 × 20 = 40, which is below the pass mark of
     * 60.
     */
    @Test
    public void takeExamAnswerPartRightAndSeeTheScoreUnderMyScores() throws Exception {
        login("zhangsan", "zs123456");
        ExamActivity exam = openExam(0, "开始答题");
        AnswerActivity answer = answer(exam);
        pick(answer, "B");                // right
        click(answer, R.id.answer_next);
        pick(answer, "A");                // wrong
        click(answer, R.id.answer_next);
        pick(answer, "A", "B", "D");      // right
        AnswerSheetActivity sheet = openSheet(answer);
        // The sheet counts all five questions, and three of them have answers.
        assertEquals("5", text(sheet, R.id.answer_sheet_all));
        assertEquals("3", text(sheet, R.id.answer_sheet_answered));

        ExamResultActivity result = submit(answer, sheet);
        assertEquals("40", text(result, R.id.exam_result_score));
        assertBackground(R.drawable.pic_lose, result.findViewById(R.id.exam_result_result));
        click(result, R.id.back_home);
        assertTrue(exam.isFinishing());   // leaving the result closes the exam page

        // Row 0 is the exam just taken.
        View row = myScores().getAdapter().getView(0, null, null);
        assertEquals("党章党规知识测试（第一期）", text(row, R.id.exam_result_list_item_title));
        assertEquals("40", text(row, R.id.exam_result_list_item_score));
        assertBackground(R.drawable.label_lose, row.findViewById(R.id.exam_result_list_item_result));
    }

    @Test
    public void myPastScoreOpensTheExamReadOnlyWithTheRightAnswers() throws Exception {
        login("lisi", "ls123456");
        // The list's context is its ExamResultListActivity, which the test needs in order to
        // follow the row's click.
        ExamResultListActivity scores = (ExamResultListActivity) myScores().getContext();
        View row = scores.listView.getAdapter().getView(0, null, null);
        assertEquals("80", text(row, R.id.exam_result_list_item_score));
        assertBackground(R.drawable.label_success, row.findViewById(R.id.exam_result_list_item_result));
        row.performClick();

        ExamActivity exam = next(scores, ExamActivity.class);
        // The button becomes clickable only once the exam's state has loaded.
        waitFor(() -> exam.continueButton.isClickable());
        assertEquals("查看结果", exam.continueButton.getText().toString());
        AnswerActivity answer = answer(exam);
        click(answer, R.id.answer_next);
        click(answer, R.id.answer_next);  // question 3: lisi answered A,B of A,B,D
        // Options 0, 1 and 3 are A, B and D.
        assertTrue(option(answer, 0).isChecked() && option(answer, 1).isChecked() && !option(answer, 3).isChecked());
        // In a finished exam the options are disabled, so the answers are read-only.
        assertFalse(option(answer, 0).isEnabled());
        assertEquals("正确答案：A,B,D    您的答案：A,B  (错误)", text(answer, R.id.answer_right));
        AnswerSheetActivity sheet = openSheet(answer);
        // The hand-in button is hidden when viewing a past result.
        assertEquals(View.GONE, sheet.findViewById(R.id.ensure).getVisibility());
    }

    @Test
    public void continuingAnExamBringsBackTheSavedAnswers() throws Exception {
        login("zhangsan", "zs123456");
        ExamActivity exam = openExam(0, "开始答题");
        AnswerActivity answer = answer(exam);
        // D is option 3 of question 1.
        pick(answer, "D");
        click(answer, R.id.answer_next);  // saves
        click(answer, R.id.answer_next);
        // C is picked before A, but the server stores the answer as "A,C,", in option order rather
        // than click order.
        pick(answer, "C", "A");
        click(answer, R.id.topbar_left_img); // saves and leaves
        assertTrue(answer.isFinishing());
        exam.finish();

        // The test waits for the save to reach the server before reopening, otherwise the reopened
        // exam could load stale answers.
        waitFor(() -> server.data("exams").toString().contains("\"103\":\"A,C,\""));
        answer = answer(openExam(0, "继续答题"));
        // Question 1 comes back with D and without A.
        assertTrue(option(answer, 3).isChecked());
        assertFalse(option(answer, 0).isChecked());
        click(answer, R.id.answer_next);
        click(answer, R.id.answer_next);
        assertTrue(option(answer, 0).isChecked() && option(answer, 2).isChecked() && !option(answer, 1).isChecked());
    }

    @Test
    public void backOnTheExamPageABegunExamIsContinued() throws Exception {
        login("zhangsan", "zs123456");
        ExamActivity exam = openExam(0, "开始答题");
        AnswerActivity answer = answer(exam);
        option(answer, 1).performClick(); // B
        click(answer, R.id.topbar_left_img); // saves and leaves
        waitFor(() -> server.data("exams").toString().contains("\"101\":\"B,\""));
        // This re-runs onResume on the same exam page, which must reload the exam's state.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(exam);
        waitFor(() -> "继续答题".equals(exam.continueButton.getText().toString()));
        assertTrue(option(answer(exam), 1).isChecked());
    }

    @Test
    public void theExamListShownAgainHasEachExamOnce() throws Exception {
        login("zhangsan", "zs123456");
        // The copies are added straight into the server's data, so the list fetch sees them.
        JsonArray exams = server.data("exams").getAsJsonArray("exams");
        for (int id = 11; id <= 20; id++) { // 12 exams of committee 2: two pages
            // deepCopy keeps each copy's nId separate from the original and from the other copies.
            JsonObject copy = exams.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("nId", id);
            exams.add(copy);
        }
        ActivityController<ExamListActivity> screen = Robolectric.buildActivity(ExamListActivity.class,
                new Intent().putExtra("functionType", "在线考试").putExtra("type", 2)).setup();
        ListView list = screen.get().examListView;
        // The first page holds 10 exams.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        pullListener(screen.get()).onLoadMore(false); // the pull-up
        waitFor(() -> list.getAdapter().getCount() == 12);
        // Resuming reloads from the first page, so the list returns to 10 rather than keeping or
        // duplicating the 12.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void aClosedExamRefusesToBegin() throws Exception {
        login("zhangsan", "zs123456");
        // Row 1 is exam 2, which has ended. Its button still reads as a start.
        ExamActivity exam = openExam(1, "开始答题");
        exam.continueButton.performClick();
        assertEquals("此次考试已结束", ShadowToast.getTextOfLatestToast());
        // Idling runs any pending work, so a start that was only posted would still be caught.
        idle();
        assertNull(shadowOf(exam).getNextStartedActivity());
        // the server refuses too
        JSONObject reply = HttpDataService.beginAnswer("2").get(HttpConstants.RESULT);
        // An nRes of 0 is the server's refusal.
        assertEquals(0, reply.getInt("nRes"));
    }

    @Test
    public void singleChoiceReplacesMultipleChoiceTogglesAndOnlyAnExactSetScores() throws Exception {
        login("zhangsan", "zs123456");
        ExamActivity exam = openExam(0, "开始答题");
        AnswerActivity answer = answer(exam);
        pick(answer, "A", "B");           // single: B replaces A
        assertFalse(option(answer, 0).isChecked());
        assertTrue(option(answer, 1).isChecked());
        click(answer, R.id.answer_next);
        click(answer, R.id.answer_next);
        pick(answer, "A", "B", "D", "D"); // multiple: D again takes it off
        assertTrue(option(answer, 0).isChecked() && option(answer, 1).isChecked() && !option(answer, 3).isChecked());

        ExamResultActivity result = submit(answer, openSheet(answer));
        // Only question 1 is right, so the score is 1 × 20 = 20.
        assertEquals("20", text(result, R.id.exam_result_score)); // A,B of A,B,D scores nothing
    }

    @Test
    public void passAndFailPictures() {
        // The picture depends only on the isPass string, not on nScore.
        assertBackground(R.drawable.pic_lose, resultPicture("不及格！"));
        assertBackground(R.drawable.pic_success, resultPicture("及格！"));
    }

    @Test
    public void theResultsTopBarBackLeavesIt() {
        // ExamResultActivity can be built from these two extras alone, without an exam.
        Intent intent = new Intent().putExtra("nScore", 60).putExtra("isPass", "及格！");
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        click(result, R.id.topbar_left_img);
        assertTrue(result.isFinishing());
    }

    // ------------------------------------------------------------------ steps

    /** The exam list of the home tile (template 2), then the exam of row index, once its button reads buttonText. */
    private static ExamActivity openExam(int index, String buttonText) {
        // These are the extras the home tile passes: functionType and list template 2.
        Intent intent = new Intent().putExtra("functionType", "在线考试").putExtra("type", 2);
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class, intent).setup().get();
        waitFor(() -> list.examListView.getAdapter() != null);
        // getView is given the ListView as parent, and the returned row carries the click handler
        // that starts the exam page.
        list.examListView.getAdapter().getView(index, null, list.examListView).performClick();
        ExamActivity exam = next(list, ExamActivity.class);
        // The button text is only meaningful once the button turns clickable.
        waitFor(() -> exam.continueButton.isClickable());
        assertEquals(buttonText, exam.continueButton.getText().toString());
        return exam;
    }

    /** The exam page's button, then the answer page it opens. */
    private static AnswerActivity answer(ExamActivity exam) {
        exam.continueButton.performClick();
        return next(exam, AnswerActivity.class);
    }

    /** Waits for the activity that from starts, then starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        // peek waits without consuming the intent, and get then takes it.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static AnswerSheetActivity openSheet(AnswerActivity answer) {
        click(answer, R.id.topbar_right_text);
        // The sheet is started for a result, so the test reads its intent from the for-result
        // record.
        Intent intent = shadowOf(answer).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AnswerSheetActivity.class, intent).setup().get();
    }

    /** 交卷 on the sheet: the answer page closes and the result page opens. */
    private static ExamResultActivity submit(AnswerActivity answer, AnswerSheetActivity sheet) {
        click(sheet, R.id.ensure);
        waitFor(sheet::isFinishing);
        // Robolectric does not hand the sheet's result back by itself, so the test delivers it to
        // the answer page, which closes on receiving it.
        shadowOf(answer).receiveResult(new Intent(answer, AnswerSheetActivity.class),
                shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        assertTrue(answer.isFinishing());
        // The result page is started by the sheet, not by the answer page.
        return next(sheet, ExamResultActivity.class);
    }

    /** The Mine tab's "我的答题": getAllMyInfo's palmExam shown by ExamResultListActivity. */
    private static ListView myScores() throws Exception {
        // The org.json result is re-parsed through its string form into the Gson MineInfo bean.
        MineInfo info = new Gson().fromJson(HttpDataService.getAllMyInfo().get(HttpConstants.RESULT).toString(), MineInfo.class);
        Intent intent = new Intent().putExtra("functionType", "我的答题")
                .putExtra("examTopics", (Serializable) info.getPalmExam());
        return Robolectric.buildActivity(ExamResultListActivity.class, intent).setup().get().listView;
    }

    private static View resultPicture(String isPass) {
        Intent intent = new Intent().putExtra("nScore", 60).putExtra("isPass", isPass);
        return Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get().findViewById(R.id.exam_result_result);
    }

    private static void pick(AnswerActivity answer, String... letters) {
        for (String letter : letters) {
            // Each letter maps to an option index, for example 'A' to 0 and 'D' to 3.
            option(answer, letter.charAt(0) - 'A').performClick();
        }
    }

    private static CheckBox option(AnswerActivity answer, int index) {
        // The options are the children of answer_options, in option order.
        return (CheckBox) ((LinearLayout) answer.findViewById(R.id.answer_options)).getChildAt(index);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the looper lets work posted by the click run before the next assertion.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertBackground(int drawable, View view) {
        // Robolectric's drawable shadow records which resource id the background was created from.
        assertEquals(drawable, shadowOf(((ImageView) view).getBackground()).getCreatedFromResId());
    }
}
