/*
 * Walks each list screen into its detail screen by capturing the started intent and building that
 * activity with Robolectric, then checks both the rules the UI applies and, through direct
 * HttpDataService calls, raw HTTP or the server's data, that the server keeps the same rules.
 * Later steps depend on writes made earlier in the same test, such as a vote, a score or an
 * opinion, and a login call in the middle of a test switches the user whose data the lists return.
 * ListView rows are fetched by calling the adapter's getView directly, and election rows by
 * creating and binding a view holder, so no layout pass is needed.
 */
package cn.aldevan.party.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.DiscussedActivity;
import cn.aldevan.party.activity.DiscussedListActivity;
import cn.aldevan.party.activity.DiscussionActivity;
import cn.aldevan.party.activity.DiscussionListActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.OpinionEditActivity;
import cn.aldevan.party.activity.OpinionItemActivity;
import cn.aldevan.party.activity.OpinionListActivity;
import cn.aldevan.party.activity.PublishSuggestionActivity;
import cn.aldevan.party.activity.VoteActivity;
import cn.aldevan.party.activity.VoteListActivity;
import cn.aldevan.party.bean.MineInfo;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.vote.VoteDetailActivity;
import cn.aldevan.party.vote.VoteIndexActivity;

/**
 * Votes, elections, democratic appraisal and opinions against the stand-in's votes.json: vote 9
 * (多选, at most 2 of 张三/李四/王五) and 10 (单选) are open, 8 has ended; election 12 is open
 * (zhangsan is juror A1), 11 has ended; appraisal 5 is open for zhangsan, lisi and wangwu, 4 has
 * ended (lisi gave zhangsan 9 and 17); opinion 101 is open, 102 has ended.
 */
public class VotesTest extends AppTestBase {

    @Test
    public void voteThenMyVotesShowTheTopicLockedWithMyChoices() throws Exception {
        login("zhangsan", "zs123456");
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        View row = row(list.voteListView, 0);
        assertEquals("2024年度优秀共产党员推选", text(row, R.id.vote_list_item_title));
        // The status label stays hidden because this user has not yet voted on row 0.
        assertEquals(View.GONE, row.findViewById(R.id.vote_list_item_status).getVisibility());
        row.performClick();
        VoteActivity vote = next(list, VoteActivity.class);
        option(vote, 0).performClick();
        // Options 0 and 2 stay within the limit of two choices for this topic.
        option(vote, 2).performClick();
        click(vote.submitButton);
        waitFor(vote::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the Mine tab's "my votes": only voted topics, read-only
        VoteListActivity mine = Robolectric.buildActivity(VoteListActivity.class,
                new Intent().putExtra("voted", true)).setup().get();
        // With the "voted" extra the same activity lists only the topics this user voted on, so a
        // count of 1 means exactly the vote just sent.
        row = row(mine.voteListView, 0);
        assertEquals(1, mine.voteListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.vote_list_item_status).getVisibility());
        row.performClick();
        VoteActivity mineVote = next(mine, VoteActivity.class);
        // The saved choices 0 and 2 come back checked, and the options can no longer be clicked.
        assertTrue(option(mineVote, 0).isChecked() && !option(mineVote, 1).isChecked() && option(mineVote, 2).isChecked());
        assertFalse(option(mineVote, 1).isClickable());
        assertEquals(View.GONE, mineVote.submitButton.getVisibility());
    }

    @Test
    public void aVoteTakesOneToMaxChoicesOnceAndOnlyWhileOpen() throws Exception {
        login("zhangsan", "zs123456");
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        row(list.voteListView, 0).performClick();
        VoteActivity vote = next(list, VoteActivity.class);
        // With nothing picked, the submit is stopped on the client with a prompt.
        click(vote.submitButton);
        assertEquals("请投票", ShadowToast.getTextOfLatestToast());
        option(vote, 0).performClick();
        option(vote, 1).performClick();
        option(vote, 2).performClick();
        // The third check goes past the limit of two, so it is undone and a toast names the limit.
        assertFalse(option(vote, 2).isChecked());
        assertEquals("最多可以投2票", ShadowToast.getTextOfLatestToast());

        // Row 1 is single-choice: options sit in the radio group and the check group is hidden,
        // which option() relies on when it picks the visible group.
        row(list.voteListView, 1).performClick(); // 单选: radio buttons, one at a time
        VoteActivity single = next(list, VoteActivity.class);
        assertTrue(single.radioGroup.getChildAt(0) instanceof RadioButton);
        assertEquals(View.GONE, single.checkGroup.getVisibility());

        // the server holds to the same rules
        assertEquals(0, submitVote("9", "3,5,6,"));
        assertEquals(0, submitVote("8", "13,"));   // ended
        // One valid id is accepted on this user's first vote for the topic, so the next attempt
        // with a different id is refused.
        assertEquals(1, submitVote("9", "5,"));
        assertEquals(0, submitVote("9", "6,"));    // once per user
    }

    @Test
    public void electionListOpensTheBallotPageWhoseBallotMarksTheElectionDone() throws Exception {
        login("zhangsan", "zs123456");
        VoteIndexActivity index = Robolectric.buildActivity(VoteIndexActivity.class).setup().get();
        // election() binds a fresh view holder, so each call reads the adapter's current data.
        RecyclerView.ViewHolder open = election(index, 0);
        assertEquals("2024年支部委员会换届选举", text(open.itemView, R.id.tvVoteTitle));
        assertEquals("进行中", text(open.itemView, R.id.tvStatus));
        // The date cell joins the start and end dates with "-".
        assertEquals("2024-05-01-2099-05-31", text(open.itemView, R.id.tvVoteDate));
        assertEquals("已过期", text(election(index, 1).itemView, R.id.tvStatus));
        open.itemView.performClick();
        // getNextStartedActivityForResult removes the intent from the queue; the same intent is
        // later handed back through receiveResult.
        Intent intent = shadowOf(index).getNextStartedActivityForResult().intent;
        assertEquals("A1", intent.getStringExtra(VoteDetailActivity.INTENT_VC_JURY_NO));

        // The detail activity is built from the captured intent, so it gets the topic and the
        // juror number that the list put into it.
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
        assertEquals("投票选举", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        // The test fetches the web view's URL itself over HTTP instead of relying on the web view
        // to load it.
        URL page = new URL(detail.getWebView().getUrl());
        assertTrue(page.toString().endsWith("ballot/goMain.do?nTopicId=12&vcJuryNo=A1"));
        String form = http(page, null);
        // The form offers a checkbox field for each candidate, c_3 among them.
        assertTrue(form.contains("name=\"c_3\"") && form.contains("赵六"));
        // submit.do is resolved against the page URL, so it is posted to the same directory with
        // two candidates checked.
        assertTrue(http(new URL(page, "submit.do"), "nTopicId=12&vcJuryNo=A1&c_1=on&c_3=on").contains("投票成功"));
        assertTrue(http(page, null).contains("您已投票"));
        // This calls the same bridge handler the page's back button uses, and that handler
        // finishes the activity.
        detail.getWebView().callHandlerFromJs("goBack", "\"\"", null); // the page's back button
        assertTrue(detail.isFinishing());
        shadowOf(index).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent()); // the list reloads in place
        // The waitFor lambda needs an effectively final variable, and index is reassigned below,
        // so a copy is taken here.
        VoteIndexActivity reloaded = index;
        waitFor(() -> "已完成".equals(text(election(reloaded, 0).itemView, R.id.tvStatus)));
        // The reload replaces the rows instead of appending to them, so there are still two.
        assertEquals(2, ((RecyclerView) index.findViewById(R.id.rvVoteIndex)).getAdapter().getItemCount());

        // A brand-new list shows the completed status as well, so that status comes from the
        // server and not from the reloaded screen's state.
        index = Robolectric.buildActivity(VoteIndexActivity.class).setup().get();
        assertEquals("已完成", text(election(index, 0).itemView, R.id.tvStatus));
    }

    @Test
    public void scoreAMemberAndTheyFindItAmongTheirAppraisals() throws Exception {
        login("zhangsan", "zs123456");
        DiscussionActivity discussion = appraisal(0);
        pickPerson(discussion, 0, "李四");
        score(discussion, 0, "8");
        // getView builds the row again from the adapter's data, so reading 8 here shows that the
        // typed score reached that data and did not stay only in the edited box.
        assertEquals("8", text(row(discussion.listView, 0), R.id.discussion_item_score)); // row built again
        // The second item's maximum is 20, as the capping test shows, so 18 is accepted.
        score(discussion, 1, "18");
        click(discussion.submitButton);
        waitFor(discussion::isFinishing);
        assertEquals("评议成功", ShadowToast.getTextOfLatestToast());

        login("lisi", "ls123456");
        // The scored member's own info is fetched and its discussions list is passed in as a
        // Serializable extra to build the list of appraisals they received.
        MineInfo mine = new Gson().fromJson(HttpDataService.getAllMyInfo().get(HttpConstants.RESULT).toString(), MineInfo.class);
        DiscussedListActivity list = Robolectric.buildActivity(DiscussedListActivity.class,
                new Intent().putExtra("discussedList", (Serializable) mine.getDiscussions())).setup().get();
        View row = row(list.listView, 0);
        assertEquals("2024年度民主评议党员", text(row, R.id.discussion_list_item_title));
        row.performClick();
        DiscussedActivity scores = next(list, DiscussedActivity.class);
        assertEquals("8", text(row(scores.listView, 0), R.id.discussion_item_score));
        assertEquals("18", text(row(scores.listView, 1), R.id.discussion_item_score));
        // The received appraisal is read-only, so no submit button is shown.
        assertEquals(View.GONE, scores.submitButton.getVisibility());
    }

    @Test
    public void anAppraisalNeedsEveryScoreCappedAtItsMaximumAndEndsReadOnly() throws Exception {
        login("zhangsan", "zs123456");
        DiscussionActivity discussion = appraisal(0);
        pickPerson(discussion, 1, "王五");
        EditText capped = score(discussion, 1, "25");
        // A score above the item's maximum is replaced by the maximum in the box itself.
        assertEquals("20", capped.getText().toString());
        click(discussion.submitButton);
        // One item is still without a score, so the submit is refused on the client.
        assertEquals("请完成所有选项再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(discussion.isFinishing());
        // Nothing was sent: the server data holds no score for the person picked here.
        assertFalse(server.data("votes").toString().contains("\"to\":\"wangwu\""));

        DiscussionActivity closed = appraisal(1); // ended: label on its row, no submit
        // The ended topic opens without a submit button; appraisal(1) has already checked its
        // status label.
        assertEquals(View.GONE, closed.submitButton.getVisibility());

        // lisi scored zhangsan in 2023: marked in the picker, scores read-only
        login("lisi", "ls123456");
        DiscussionActivity lisi = appraisal(1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker adds a marker after the name of anyone this user has already scored.
        assertEquals("张三  \t(已评)", picker.getListView().getAdapter().getItem(0));
        pickPerson(lisi, 0, "张三");
        // The earlier score of 9 is shown read-only.
        assertEquals("9", text(row(lisi.listView, 0), R.id.discussion_item_score));
    }

    @Test
    public void submitAnOpinionAndTheTopicShowsSubmitted() throws Exception {
        login("zhangsan", "zs123456");
        OpinionListActivity list = Robolectric.buildActivity(OpinionListActivity.class).setup().get();
        View row = row(list.listView, 0);
        // The date range joins the start and end with " - ".
        assertEquals("2024-03-01 - 2099-12-31", text(row, R.id.item_time));
        // status1 marks an open topic this user has not answered yet.
        assertStatus(R.drawable.status1, row);
        row.performClick();
        OpinionItemActivity item = next(list, OpinionItemActivity.class);
        assertEquals("为提高支部学习实效，现就学习的时间、形式和内容征求大家的意见和建议。", text(item.getWindow().getDecorView(), R.id.tv_describe));
        // The top bar's right image opens the editor.
        click(item.findViewById(R.id.topbar_right_img));
        OpinionEditActivity edit = next(item, OpinionEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_opinion)).setText("建议每月安排一次专题研讨。");
        click(edit.findViewById(R.id.tv_enter));
        waitFor(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        list = Robolectric.buildActivity(OpinionListActivity.class).setup().get();
        // After the opinion is sent, the open topic shows status3 and the ended topic shows
        // status2.
        assertStatus(R.drawable.status3, row(list.listView, 0));
        assertStatus(R.drawable.status2, row(list.listView, 1));
        row(list.listView, 0).performClick();
        item = next(list, OpinionItemActivity.class);
        // Once this user has submitted, the editor entry point is hidden.
        assertEquals(View.GONE, item.findViewById(R.id.topbar_right_img).getVisibility());
    }

    @Test
    public void anEmptyOpinionIsNotSentAndAClosedTopicTakesNone() throws Exception {
        login("zhangsan", "zs123456");
        // The editor is built directly with the open topic's id.
        OpinionEditActivity edit = Robolectric.buildActivity(OpinionEditActivity.class,
                new Intent().putExtra("nId", "101")).setup().get();
        ((EditText) edit.findViewById(R.id.et_opinion)).setText("   ");
        click(edit.findViewById(R.id.tv_enter));
        // Text made only of spaces counts as empty, so nothing is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertFalse(server.data("votes").toString().contains("zhangsan\",\"vcContent"));
        // The server refuses an opinion for the ended topic with nRes 0.
        assertEquals(0, HttpDataService.submitOpinion("102", "迟到的意见").get(HttpConstants.RESULT).getInt("nRes"));

        // the suggestion page only shows its title
        PublishSuggestionActivity suggestion = Robolectric.buildActivity(PublishSuggestionActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText finds every view in the window whose text contains the given string,
        // so a count of 1 means the title is the only text matching it.
        suggestion.getWindow().getDecorView().findViewsWithText(found, "发表建议", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    // ------------------------------------------------------------------ helpers

    /** The appraisal screen of topic row index (the list the home grid's "民主评议" tile opens). */
    private static DiscussionActivity appraisal(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is built from the intent that tapping the home tile starts, so it receives
        // whatever extras the tile adds.
        DiscussionListActivity list = Robolectric.buildActivity(DiscussionListActivity.class, clickTile(main, "民主评议")).setup().get();
        View row = row(list.listView, index);
        // Only row 1, the ended topic, shows the status label; this is asserted on every call, so
        // the helper fits only these two rows.
        assertEquals(index == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.discussion_list_item_status).getVisibility());
        row.performClick();
        DiscussionActivity discussion = next(list, DiscussionActivity.class);
        // idle() runs pending main-looper work so that the picker dialog opened by the screen is
        // showing.
        idle();
        return discussion;
    }

    /** Picks a person in the picker that opens with the screen (or on a tap of the title). */
    private static void pickPerson(DiscussionActivity discussion, int index, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no picker is showing, tapping the title opens it again.
        if (dialog == null || !dialog.isShowing()) {
            click(discussion.titleText);
            dialog = ShadowDialog.getLatestDialog();
        }
        ListView people = ((AlertDialog) dialog).getListView();
        // getChildAt counts only the item views that exist, so index must be one of the rows
        // already built.
        people.performItemClick(people.getChildAt(index), index, index);
        idle();
        // The title shows the picked person, which confirms the pick took effect.
        assertEquals(name, discussion.titleText.getText().toString());
    }

    private static EditText score(DiscussionActivity discussion, int index, String score) {
        EditText box = row(discussion.listView, index).findViewById(R.id.discussion_item_score);
        box.setText(score);
        return box;
    }

    private static RecyclerView.ViewHolder election(VoteIndexActivity index, int position) {
        RecyclerView list = index.findViewById(R.id.rvVoteIndex);
        waitFor(() -> list.getAdapter() != null);
        // View type 0 is passed, which holds only while the adapter has a single row type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    private static int submitVote(String nId, String options) throws Exception {
        // nRes is 1 for an accepted vote and 0 for a refused one.
        return HttpDataService.submitVote(nId, options).get(HttpConstants.RESULT).getInt("nRes");
    }

    /** What the web view would get: GET, or POST of a form when form is not null. */
    private static String http(URL url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // A non-null form turns the request into a form POST; otherwise it stays a GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a refused request fails the test.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes the whole body a single token; next() throws if the body is
            // empty.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Row position of a list once its adapter is set. */
    private static View row(ListView list, int position) {
        // The wait lasts until the adapter is set and holds enough rows for the requested
        // position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A null convertView makes the adapter create a new row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    private static CompoundButton option(VoteActivity vote, int index) {
        // The check group is used while it is visible (multiple choice); otherwise the radio group
        // is used (single choice).
        return (CompoundButton) (vote.checkGroup.getVisibility() == View.VISIBLE ? vote.checkGroup : vote.radioGroup)
                .getChildAt(index);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertStatus(int drawable, View row) {
        ImageView status = row.findViewById(R.id.image_status);
        // The check compares the resource id the drawable was created from, not the image itself.
        assertEquals(drawable, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
