/*
 * Drives the training list and the per-training evaluation screen under Robolectric: each test
 * logs in, opens the list activity, taps a row and builds the detail activity from the intent the
 * list started for a result. Detail screens are read back as flat lists of strings by walking the
 * container's children in order, so one equality check covers a whole form layout. The
 * RecyclerView is measured and laid out by hand so that its row views exist, and waitFor polls
 * until asynchronous loads have landed before anything is asserted. The tests rely on each user's
 * evaluation state on the server, and the submit tests change that state.
 */
package cn.aldevan.party.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.training.widget.TrainingResultSinglItem;

/**
 * Training evaluation against the stand-in's training.json: zhangsan takes part in training 105
 * (kind 1: two single-choice topics, one multiple-choice topic, a remark; not evaluated yet) and
 * 106 (kind 2, evaluated: "有序", "希望多组织此类活动"); wangwu in 106, 107 and 108 (kind 3: two remarks).
 */
public class TrainingTest extends AppTestBase {

    @Test
    public void myTrainingsListedWithWriteOrViewButton() throws Exception {
        login("zhangsan", "zs123456");
        TrainingIndexActivity list = openList();
        // Row 0 is the training not yet evaluated, so its button offers writing; row 1 is already
        // evaluated, so its button offers viewing.
        assertEquals(2, list.rvTrainingIndex.getAdapter().getItemCount());
        assertEquals("党课：学习新修订的党章 | 2024-05-10 09:00 | 写点评", row(list, 0));
        assertEquals("主题党日：参观革命纪念馆 | 2024-04-20 14:00 | 查看点评", row(list, 1));
    }

    @Test
    public void evaluateATrainingAndSeeItListedAsEvaluated() throws Exception {
        login("zhangsan", "zs123456");
        TrainingIndexActivity list = openList();
        // Row 0 opens as an editable form, and the indices used below come from this layout: 1 and
        // 2 are the single-choice questions, 5 is the multiple-choice question, 8 is the remark
        // box and 9 is the submit button.
        MineTrainingDetailActivity detail = openDetail(list, 0);
        List<View> views = children(detail);
        assertEquals(List.of("一、培训效果", "培训内容是否实用", "老师讲解是否清楚", "divider", "二、培训收获（可多选）",
                "你的收获", "divider", "三、意见和建议", "remark", "button"), describe(views));
        // check() searches only the given question row for an option with exactly this text, so
        // the same option text can appear in another question without clashing.
        check(views.get(1), "满意");
        check(views.get(2), "一般");
        check(views.get(5), "理论知识");
        check(views.get(5), "党性修养");
        ((EditText) views.get(8)).setText("  讲得很好  ");
        views.get(9).performClick();
        // Submission is asynchronous and the screen finishes only after the reply, so the toast
        // and the result code are read only after that.
        waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // peekNextStartedActivityForResult still holds the intent captured in openDetail; handing
        // it back with RESULT_OK lets this same list activity reload in place.
        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // Waiting until row 0 offers viewing shows that the reloaded data records the evaluation;
        // a check on the count alone would already pass before the reload.
        waitFor(() -> list.rvTrainingIndex.getAdapter().getItemCount() == 2 && row(list, 0).endsWith("查看点评"));
        MineTrainingDetailActivity view = openDetail(list, 0);
        // In read-only form a single-choice row becomes "label=answer", the multiple-choice
        // question is replaced by one row per picked option, the remark is followed by a divider,
        // and no button is shown.
        assertEquals(List.of("一、培训效果", "培训内容是否实用=满意", "老师讲解是否清楚=一般", "divider", "二、培训收获（可多选）",
                "理论知识", "党性修养", "divider", "三、意见和建议", "讲得很好", "divider"), describe(children(view)));
    }

    @Test
    public void openMyEvaluationReadOnly() throws Exception {
        login("zhangsan", "zs123456");
        // Row 1 is already evaluated, so the screen opens directly in read-only form.
        MineTrainingDetailActivity view = openDetail(openList(), 1);
        assertEquals(List.of("一、活动评价", "活动组织是否有序=有序", "divider", "二、意见和建议", "希望多组织此类活动", "divider"),
                describe(children(view)));
    }

    @Test
    public void eachRemarkIsSentWithItsOwnText() throws Exception {
        login("wangwu", "123456");
        // For this user, row 2 is the training with two remark boxes and no choices, so views 1
        // and 2 are EditTexts and view 3 is the button.
        MineTrainingDetailActivity detail = openDetail(openList(), 2);
        List<View> views = children(detail);
        ((EditText) views.get(1)).setText("多安排实践");
        ((EditText) views.get(2)).setText("时间再长些");
        views.get(3).performClick();
        waitFor(detail::isFinishing);
        // Each remark shows up on its own row, in order, which would fail if both were sent with
        // the same text.
        assertEquals(List.of("一、意见和建议", "多安排实践", "时间再长些", "divider"), describe(children(openDetail(openList(), 2))));
    }

    @Test
    public void unansweredQuestions() throws Exception {
        login("zhangsan", "zs123456");
        TrainingIndexActivity list = openList();
        MineTrainingDetailActivity detail = openDetail(list, 0);
        List<View> views = children(detail);
        // Only the first single-choice question is answered, so the second one and the
        // multiple-choice question stay empty.
        check(views.get(1), "满意");
        // no multiple-choice option checked: the screen stops the submit
        views.get(9).performClick();
        assertEquals("请至少选中一项", ShadowToast.getTextOfLatestToast());
        // The multiple-choice check runs on the client, so the screen stays open and nothing is
        // sent.
        assertFalse(detail.isFinishing());
        // a single-choice topic left open is not checked by the screen; the server refuses it
        check(views.get(5), "工作方法");
        views.get(9).performClick();
        // The screen still finishes here, carrying the server's refusal text that names the
        // question.
        waitFor(detail::isFinishing);
        assertEquals("请回答：老师讲解是否清楚", ShadowToast.getTextOfLatestToast());
        // After the refusal, a freshly opened list still offers writing, so nothing was recorded.
        assertTrue(row(openList(), 0).endsWith("写点评"));
    }

    @Test
    public void notLoggedInListShowsTheServerMessage() {
        TrainingIndexActivity list = Robolectric.buildActivity(TrainingIndexActivity.class).setup().get();
        // The wait is on the toast rather than on the row count, because the count stays at 0
        // here.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.rvTrainingIndex.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ steps

    private static TrainingIndexActivity openList() {
        TrainingIndexActivity list = Robolectric.buildActivity(TrainingIndexActivity.class).setup().get();
        // setup() runs the activity to resumed but the rows load asynchronously; this wait would
        // never end for a user who has no trainings.
        waitFor(() -> list.rvTrainingIndex.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps row index and starts the screen it asked for; waits for its rows. */
    private static MineTrainingDetailActivity openDetail(TrainingIndexActivity list, int index) {
        rowView(list, index).performClick();
        // Robolectric does not launch the started activity itself, so the detail is built from the
        // captured intent; peek leaves that intent queued so it can be handed back later with
        // receiveResult.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(MineTrainingDetailActivity.class.getName(), intent.getComponent().getClassName());
        MineTrainingDetailActivity detail = Robolectric.buildActivity(MineTrainingDetailActivity.class, intent).setup().get();
        // The container is filled only once the training's questions arrive.
        waitFor(() -> detail.llContainer.getChildCount() > 0);
        return detail;
    }

    private static View rowView(TrainingIndexActivity list, int index) {
        RecyclerView rv = list.rvTrainingIndex;
        // Robolectric performs no layout on its own; a forced 1080x1920 measure and layout makes
        // the layout manager bind the rows that fit, and findViewByPosition returns null for any
        // row beyond that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(index);
    }

    private static String row(TrainingIndexActivity list, int index) {
        View row = rowView(list, index);
        // The row is summarised as content, date and button label joined by " | ", so a single
        // string comparison checks all three.
        return text(row, R.id.tvContent) + " | " + text(row, R.id.tvDate) + " | " + text(row, R.id.btHandle);
    }

    private static List<View> children(MineTrainingDetailActivity detail) {
        List<View> views = new ArrayList<>();
        // The tests index into this list by position, so child order must match the screen order.
        for (int i = 0; i < detail.llContainer.getChildCount(); i++) {
            views.add(detail.llContainer.getChildAt(i));
        }
        return views;
    }

    /** Each row as what it shows: a title, a question's label, "label=answer", "divider", "remark", "button". */
    private static List<String> describe(List<View> views) {
        List<String> shown = new ArrayList<>();
        for (View v : views) {
            // A Button and an EditText are both TextViews but not ViewGroups, so they are matched
            // before the group branch.
            if (v instanceof Button) {
                shown.add("button");
            } else if (v instanceof EditText) {
                shown.add("remark");
            } else if (v instanceof ViewGroup) {
                List<String> texts = new ArrayList<>();
                collectTexts(v, texts);
                // A result row joins all of its visible texts with "=", so the label "培训内容是否实用"
                // and the answer "满意" give "培训内容是否实用=满意"; any other group reports only its first
                // text, and get(0) throws if the group has no visible text.
                boolean result = v instanceof TrainingResultSinglItem;
                shown.add(result ? String.join("=", texts) : texts.get(0));
            } else {
                // Any other leaf view, a bare TextView included, is reported as a divider.
                shown.add("divider");
            }
        }
        return shown;
    }

    /** Visible texts of a row, options (radio buttons, check boxes) left out. */
    private static void collectTexts(View v, List<String> texts) {
        // Hidden views and options are skipped, so an editable question row yields only its label.
        if (v.getVisibility() != View.VISIBLE || v instanceof RadioButton || v instanceof CheckBox) {
            return;
        }
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Taps the option (radio button or check box) showing exactly that text inside a question row. */
    private static void check(View question, String option) {
        // The search is depth-first, and a failed nested search signals "not here" with an
        // AssertionError, which is caught so the search moves on to the next sibling.
        ViewGroup group = (ViewGroup) question;
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // The cast holds because RadioButton and CheckBox are both TextViews; the first match
            // wins.
            if ((v instanceof RadioButton || v instanceof CheckBox) && ((TextView) v).getText().toString().equals(option)) {
                v.performClick();
                return;
            } else if (v instanceof ViewGroup && !(v instanceof TextView)) {
                try {
                    check(v, option);
                    return;
                } catch (AssertionError notHere) {
                    // look on
                }
            }
        }
        // Only the outermost call lets this error escape, so a test fails when no option in the
        // whole row matches.
        throw new AssertionError("no option " + option);
    }
}
