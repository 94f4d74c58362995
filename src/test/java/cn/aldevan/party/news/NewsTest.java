/*
 * Robolectric tests drive the app's module lists, article pages, sharing, search, meeting lists,
 * study record, publicity table and questionnaires against the HTTP server that AppTestBase
 * provides as `server`, logging in first where a screen needs it. Loading is asynchronous, so each
 * check polls with waitFor until rows, tabs or toasts appear, and only then asserts. The private
 * helpers reach into the view tree: list finds a fragment's XListView, rows removes the header and
 * footer wrapper, item casts a row to its bean and loadMore builds the footer. Tests share
 * App.loginStatus, the default EventBus, the saved search history and the server's JSON data,
 * which one test empties in place.
 */
package cn.aldevan.party.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.activity.ArticleActivity;
import cn.aldevan.party.activity.ArticleListActivity;
import cn.aldevan.party.activity.CorporateCultureActivity;
import cn.aldevan.party.activity.ExamListActivity;
import cn.aldevan.party.activity.FiringActivity;
import cn.aldevan.party.activity.IndexImageWebActivity;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.activity.MettingWebActivity;
import cn.aldevan.party.activity.PocketTutorResultActivity;
import cn.aldevan.party.activity.SearchActivity;
import cn.aldevan.party.activity.XListActivity;
import cn.aldevan.party.activity.XListTabActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.ArticleBean;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.PreferencesUtil;
import cn.aldevan.party.view.xlist.XListView;
import cn.aldevan.party.wxapi.WXEntryActivity;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * News and articles against the stand-in's news.json: module 101 "公示公告" (committee 2) has tag
 * "通知" with 11 notices (21 newest, already read by zhangsan) and tag "公示" with one; the "要闻"
 * tags are 时政要闻 (12 articles) and 党建动态; "三会一课" has four types (its meetings are in
 * meetings.json); two questionnaires.
 */
public class NewsTest extends AppTestBase {

    /**
     * With 11 notices and pages of 10, the first page fills the list and keeps the footer shown.
     * The second page brings back one row, so the list ends at 11.
     */
    @Test
    public void aModulesTagTabsListTheirArticlesAndTheNextPageLoadsAfterAFullPage() {
        login("zhangsan", "zs123456");
        XListTabActivity screen = tagTabs("公示公告", 101);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The tabs are added only after the tag request returns, so the count is polled rather
        // than read at once.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("通知", tabs.getTabAt(0).getText());
        assertEquals("公示", tabs.getTabAt(1).getText());
        assertEquals("公示公告", text(screen.findViewById(R.id.title)));

        // Index 0 is the first fragment in fragment-manager order that has an XListView, here the
        // "通知" tab.
        XListView notices = list(screen, 0);
        waitFor(() -> rows(notices).getCount() == 10);
        assertEquals("关于召开5月支部党员大会的通知", item(notices, 0).vcTitle);
        assertEquals(View.VISIBLE, loadMore(notices).getVisibility());
        // Clicking the footer asks for page two; the full first page of 10 is why the footer was
        // visible.
        click(loadMore(notices));
        waitFor(() -> rows(notices).getCount() == 11);
        assertEquals("关于春节期间值班安排的通知", item(notices, 10).vcTitle);
        assertEquals(View.GONE, loadMore(notices).getVisibility());   // a short page was the last

        // The second tab's list holds the single "公示" article, a short first page, so its footer
        // is hidden from the start.
        XListView publicity = list(screen, 1);
        waitFor(() -> rows(publicity).getCount() == 1);
        assertEquals("发展对象公示", item(publicity, 0).vcTitle);
        assertEquals(View.GONE, loadMore(publicity).getVisibility());

        // one tag: no tab strip; the search button wants a login
        XListTabActivity single = tagTabs("公示公告", 201);
        waitFor(() -> ((TabLayout) single.findViewById(R.id.tab_layout)).getTabCount() == 1);
        // With only one tag the tab strip is hidden, although one tab still exists.
        assertEquals(View.GONE, single.findViewById(R.id.tab_layout).getVisibility());
        // Clearing the login flag after logging in makes the search button take the not-logged-in
        // path.
        App.loginStatus = false;
        click(single.findViewById(R.id.topbar_right_img));
        assertEquals(LoginInActivity.class.getName(), nextStarted(single).getComponent().getClassName());
    }

    /**
     * Opening a row starts the web page with the row's url and titles. Closing that page flips the
     * same bean to read and raises its click count from 16 to 17, which the redrawn row shows.
     */
    @Test
    public void readingAnArticleMarksItReadAndCountsTheClick() {
        login("zhangsan", "zs123456");
        XListTabActivity screen = tagTabs("公示公告", 101);
        XListView notices = list(screen, 0);
        waitFor(() -> rows(notices).getCount() == 10);
        list(screen, 1);                          // the hidden tab hears the same event
        IndexImage second = item(notices, 1);
        // Before opening it, the second notice is unread with 16 clicks, while the first is
        // already read.
        assertEquals(0, second.nStatus);
        assertEquals(1, item(notices, 0).nStatus);
        assertEquals(16, second.nclick);

        notices.performItemClick(null, 2, 2);    // row 2 of the list is item 1: the header is row 0
        Intent open = nextStarted(screen);
        assertEquals(second.url, open.getStringExtra("url"));
        assertEquals("公示公告", open.getStringExtra("topTitle"));
        assertEquals(second.vcTitle, open.getStringExtra("newsTitle"));
        // The page is built from the very intent the list produced, so the extras checked above
        // are the ones the page reads.
        IndexImageWebActivity page = Robolectric.buildActivity(IndexImageWebActivity.class, open).setup().get();
        assertEquals(second.url, web(page).getWebView().getUrl());
        // The read mark and the count update follow this close, so the test waits on the bean
        // afterwards rather than asserting at once.
        click(page.findViewById(R.id.topbar_close));

        waitFor(() -> second.nStatus == 1);
        assertEquals(17, second.nclick);
        // rows() drops the header, so adapter index 1 here is the same item the click at list
        // position 2 opened.
        View row = rows(notices).getView(1, null, notices);
        assertEquals("17阅读", text(row.findViewById(R.id.xlist_item_click)));
    }

    /**
     * Rows of this screen are started for a result. Delivering RESULT_OK back to the list is what
     * marks the opened item read.
     */
    @Test
    public void aModulesTileListsItsArticlesAndUpdatesTheReadItemOnReturn() {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListActivity screen = Robolectric.buildActivity(XListActivity.class, clickTile(main, "主题教育")).setup().get();
        // The title shown is checked against a fixed text that differs from the tile label used to
        // open the screen.
        assertEquals("专题教育", screen.titleText.getText().toString());
        XListView list = screen.dataListView;
        waitFor(() -> rows(list).getCount() == 3);
        assertEquals("主题教育读书班开班", item(list, 0).vcTitle);

        list.performItemClick(null, 2, 2);
        // The page is started for a result, so the shadow's for-result queue holds it, not the
        // plain started-activity queue.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        IndexImage read = item(list, 1);
        assertEquals(read.url, open.getStringExtra("url"));
        // receiveResult calls the list's onActivityResult with the same intent, as if the page had
        // closed with RESULT_OK.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, new Intent());
        waitFor(() -> read.nStatus == 1);
    }

    /**
     * A pull of 400 pixels drags the list and reloads it from page one, dropping 12 rows back to
     * 10, and it opens nothing. A press and release in one place afterwards is a plain click on
     * the first item.
     */
    @Test
    public void pullingTheListDownRefreshesItAndOpensNoRow() {
        login("zhangsan", "zs123456");
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a phone in use is
        XListActivity screen = Robolectric.buildActivity(XListActivity.class,
                new Intent().putExtra("functionType", "公示公告")).setup().get();
        XListView list = screen.dataListView;
        // At least three children must be laid out so that child 1, the first real row after the
        // header, can be touched.
        waitFor(() -> rows(list).getCount() == 10 && list.getChildCount() > 2);
        // Loading more turns 10 rows into 12: the module's 11 notices plus its one "公示" item, all
        // listed when no nId is given.
        click(loadMore(list));
        waitFor(() -> rows(list).getCount() == 12);
        list.setSelection(0); // back at the top, where a pull starts
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // The press lands 10 pixels inside the first row below the header.
        float y = list.getChildAt(1).getTop() + 10;
        touch(list, MotionEvent.ACTION_DOWN, y);
        // Ten moves of 40 pixels each drag the finger 400 pixels down from the press; each touch
        // idles the looper for 200 ms.
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, y + 40 * step);
        }
        touch(list, MotionEvent.ACTION_UP, y + 400);
        waitFor(() -> rows(list).getCount() == 10); // refreshed: back to the first page
        // The drag must not be taken as a click, so no page was started for a result.
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());

        y = list.getChildAt(1).getTop() + 10;
        touch(list, MotionEvent.ACTION_DOWN, y);
        // Down and up at the same point with no move between them make a click on list position 1,
        // which is item 0.
        touch(list, MotionEvent.ACTION_UP, y);
        assertEquals(item(list, 0).url, shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    /**
     * The share button opens a dialog whose first choice shares the page and shows "分享成功". Going
     * back with no page history finishes the page with RESULT_OK and posts one Message whose what
     * is 1. Without a url the share fails with a toast, and without nShared the button is hidden.
     */
    @Test
    public void anArticleIsSharedAndWeChatRepliesAreHandled() {
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "article/page.do?nId=1")
                .putExtra("newsTitle", "学习贯彻党的二十大精神").putExtra("nShared", 2).putExtra("isRush", true);
        ActivityController<IndexImageWebActivity> controller = Robolectric.buildActivity(IndexImageWebActivity.class, intent);
        IndexImageWebActivity page = controller.setup().get();
        Events events = new Events();
        // Registered after setup, so only Messages posted from here on reach events.seen.
        EventBus.getDefault().register(events);
        click(page.findViewById(R.id.topbar_right_img));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);   // no page history: the screen closes
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Exactly one Message, with what 1, was posted between registration and the close.
        assertEquals(List.of(1), events.seen);

        IndexImageWebActivity noLink = Robolectric.buildActivity(IndexImageWebActivity.class,
                new Intent().putExtra("nShared", 2)).setup().get();
        click(noLink.findViewById(R.id.topbar_right_img));
        assertEquals("分享失败，分享链接无效", ShadowToast.getTextOfLatestToast());
        IndexImageWebActivity notShared = Robolectric.buildActivity(IndexImageWebActivity.class,
                new Intent().putExtra("url", "x")).setup().get();
        assertEquals(View.GONE, notShared.findViewById(R.id.topbar_right_img).getVisibility());

        // WeChat hands over an app message: its text is shown; asking for a message opens the app
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        // The text of the app extend object is what the entry screen shows as a toast before
        // finishing.
        show.message = new WXMediaMessage(new WXAppExtendObject("来自微信的消息", (String) null));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechat(show)).setup().get();
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A GetMessageFromWX request makes the entry screen start FiringActivity.
        WXEntryActivity get = Robolectric.buildActivity(WXEntryActivity.class, wechat(new GetMessageFromWX.Req())).setup().get();
        assertEquals(FiringActivity.class.getName(), nextStarted(get).getComponent().getClassName());
    }

    /**
     * Searching "党费" gives three results, whose first row opens with the module title "公示公告". The
     * keyword is stored in the history once the screen stops, and a new search screen lists it
     * first.
     */
    @Test
    public void searchFindsTheArticlesWithTheKeywordAndKeepsItInTheHistory() {
        login("zhangsan", "zs123456");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        search.editSearch.requestFocus();   // the user taps the field: the history shows
        // Before any search the results list is hidden.
        assertEquals(View.GONE, search.rlSearchNews.getVisibility());
        search.editSearch.setText("党费");
        click(search.btnSearch);
        RecyclerView results = search.rlSearchNews;
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        // The RecyclerView is laid out by hand so its rows are bound, so their texts can be read
        // and a view holder found at position 0.
        List<String> titles = texts(layout(results));
        assertTrue(titles.toString(), titles.containsAll(List.of("关于缴纳二季度党费的通知", "党费收缴情况通报", "关于做好党费收缴工作的通知")));
        click(results.findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("公示公告", open.getStringExtra("topTitle"));

        // The history is read only after pause and stop, since that is the point where the test
        // expects it to have been written.
        controller.pause().stop();
        assertEquals(List.of("党费"), history());
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Only the first history row is compared; the list may hold more.
        assertEquals(List.of("党费"), texts(layout(again.rlSearchHistory)).subList(0, 1));
    }

    /**
     * A keyword of only spaces counts as empty and just shows "请输入搜索内容". After twelve searches the
     * saved history holds the ten newest, newest first.
     */
    @Test
    public void anEmptySearchOnlyAsksForAKeywordAndTheHistoryKeepsTheLatestTen() {
        login("zhangsan", "zs123456");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        search.editSearch.setText("  ");
        click(search.btnSearch);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Twelve searches, "关键词1" to "关键词12", are run on the same screen.
        for (int i = 1; i <= 12; i++) {
            search.editSearch.setText("关键词" + i);
            click(search.btnSearch);
        }
        controller.pause().stop();
        List<String> history = history();
        // With a cap of ten, the list runs from "关键词12" at index 0 down to "关键词3" at index 9;
        // "关键词1" and "关键词2" are dropped.
        assertEquals(10, history.size());
        assertEquals("关键词12", history.get(0));
        assertEquals("关键词3", history.get(9));
    }

    @Test
    public void theImportantNewsTabShowsTheNewsByTag() {
        // No login here: the news tab loads its tags and first page of 10 without one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_news));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The tab layout is looked up once after the click, so the null check guards against the
        // news view not being in place yet.
        waitFor(() -> tabs != null && tabs.getTabCount() == 2);
        assertEquals("时政要闻", tabs.getTabAt(0).getText());
        assertEquals("党建动态", tabs.getTabAt(1).getText());
        XListView news = list(main, 0);
        waitFor(() -> rows(news).getCount() == 10);
        assertEquals("学习贯彻党的二十大精神", item(news, 0).vcTitle);
        assertEquals(View.VISIBLE, loadMore(news).getVisibility());
        Message closed = Message.obtain();   // a page opened elsewhere closes: no row of these tabs was read
        closed.what = 1;
        EventBus.getDefault().post(closed);
        // One second of idle time gives any reload the Message might cause a chance to run; the
        // count staying at 10 shows none reset the list.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(10, rows(news).getCount());
    }

    /**
     * The first meeting tab lists two meetings, the first unread and the second read. Opening the
     * first starts MettingWebActivity with its nid and the button flag false. Its page shows two
     * attachments, and closing it marks the meeting read.
     */
    @Test
    public void meetingsAndLessonsAreListedByTypeWithReadMarks() {
        login("zhangsan", "zs123456");
        ArticleListActivity screen = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("党课", tabs.getTabAt(3).getText());
        XListView meetings = list(screen, 0);
        waitFor(() -> rows(meetings).getCount() == 2);
        // Meeting rows are ArticleBean.ObjectsBean, not IndexImage, so they are cast here instead
        // of through item().
        ArticleBean.ObjectsBean first = (ArticleBean.ObjectsBean) rows(meetings).getItem(0);
        assertEquals("5月支部党员大会", first.vcName);
        assertEquals(0, first.nStatus);
        assertEquals(1, ((ArticleBean.ObjectsBean) rows(meetings).getItem(1)).nStatus);

        // Position 1 is the first meeting, since the header is position 0.
        meetings.performItemClick(null, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MettingWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("17491", open.getStringExtra("nid")); // the meeting itself: its page and attachments
        assertFalse(open.getBooleanExtra("isShowBtn", true));
        // The meeting page url is fetched straight over HTTP to check its content.
        assertTrue(http(open.getStringExtra("url"), null).contains("学习党的二十大报告"));
        MettingWebActivity page = Robolectric.buildActivity(MettingWebActivity.class, open).setup().get();
        RecyclerView files = page.findViewById(R.id.rl_appendix);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 2);
        click(page.findViewById(R.id.topbar_close));
        waitFor(() -> first.nStatus == 1);

        // the older plain list of the types
        ArticleActivity types = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        // ArticleActivity fills its plain list asynchronously, so the adapter is awaited before
        // counting the four types.
        waitFor(() -> types.articleListView.getAdapter() != null);
        assertEquals(4, types.articleListView.getAdapter().getCount());
        assertEquals("支部党员大会", types.articleListView.getAdapter().getItem(0));
    }

    /**
     * The server's meeting data is emptied, then a refresh is forced. The screen must toast
     * "没有查到相关信息" and leave no loading dialog showing.
     */
    @Test
    public void aRefreshThatComesBackEmptyClosesItsLoadingDialog() throws Exception {
        login("zhangsan", "zs123456");
        ArticleListActivity screen = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        XListView meetings = list(screen, 0);
        waitFor(() -> rows(meetings).getCount() == 2);
        // The server's meetings array is emptied in place by removing index 0 until none are left,
        // so the next request returns no meetings.
        JsonArray all = server.data("meetings").getAsJsonArray("meetings");
        while (all.size() > 0) {
            all.remove(0);
        }
        // startRefresh is private, so reflection calls it on the list just as a pull would.
        Method pulled = XListView.class.getDeclaredMethod("startRefresh");
        pulled.setAccessible(true);
        pulled.invoke(meetings);
        waitFor(() -> "没有查到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog shown, the loading one, must be closed even though the refresh found
        // nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myStudyRecordListsWhatIReadLastFirst() {
        login("zhangsan", "zs123456");
        // Article "13" is marked read through the service before the screen opens, so the test
        // expects "第一党支部完成换届选举" at the top of the record.
        HttpDataService.getSingleReadStatus("13");
        PocketTutorResultActivity screen = Robolectric.buildActivity(PocketTutorResultActivity.class,
                new Intent().putExtra("score", 12.5).putExtra("functionType", "我的学习")).setup().get();
        // The score extra of 12.5 is shown as the text "12.5".
        assertEquals("12.5", text(screen.scoreText));
        XListView list = screen.dataListView;
        waitFor(() -> rows(list).getCount() == 3);
        assertEquals("第一党支部完成换届选举", item(list, 0).vcTitle);
        assertEquals("关于召开5月支部党员大会的通知", item(list, 1).vcTitle);
        // In this list the read-count view of a row is hidden.
        assertEquals(View.GONE, rows(list).getView(0, null, list).findViewById(R.id.xlist_item_click).getVisibility());
        // Position 1 is the first row after the header, so the started url is item 0's.
        list.performItemClick(null, 1, 1);
        assertEquals(item(list, 0).url, nextStarted(screen).getStringExtra("url"));
    }

    @Test
    public void thePublicityTableShowsTheCountsPerUnitAndChannel() {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CorporateCultureActivity screen = Robolectric.buildActivity(CorporateCultureActivity.class, clickTile(main, "宣传与企业文化")).setup().get();
        ViewGroup panel = screen.excelPanel;
        // 13 units times 10 channels give 130 count cells, plus 13 unit headers, 10 channel
        // headers and one corner: 154 children. Count cells come first, at unit*10+channel.
        waitFor(() -> panel.getChildCount() == 13 * 10 + 13 + 10 + 1);
        assertEquals("3", cell(panel, 0));               // 建筑 in 万源视野
        assertEquals("1", cell(panel, 5));               // 建筑 in 院官网
        // 5 * 10 + 4 = 54 is unit 5, channel 4.
        assertEquals("2", cell(panel, 5 * 10 + 4));      // 幼儿园 in 院微公众号
        assertEquals("0", cell(panel, 12 * 10 + 9));     // 大连公司 in 集团官网
        // Unit headers start at 130, so the thirteenth is 130 + 12 = 142, and channel headers
        // start at 143.
        assertEquals("建筑", cell(panel, 130));
        assertEquals("大连公司", cell(panel, 142));
        assertEquals("万源视野", cell(panel, 143));
    }

    /**
     * The list shows two questionnaires; the first opens GETTOPICS_CONTENT with nId=1. Answers are
     * posted as a form of q0, q1 and so on. A form missing question 2 is refused, a complete one
     * is accepted, and the page then reports one participant.
     */
    @Test
    public void questionnairesOpenAsPagesThatKeepTheAnswers() {
        login("zhangsan", "zs123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExamListActivity screen = Robolectric.buildActivity(ExamListActivity.class, clickTile(main, "问卷调查")).setup().get();
        ListView list = screen.examListView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("党员教育培训需求调查", texts(list.getAdapter().getView(0, null, list)).get(0));
        // This ListView has no header, so position 0 is the first questionnaire.
        list.performItemClick(null, 0, 0);
        String url = nextStarted(screen).getStringExtra("url");
        assertEquals(HttpConstants.GETTOPICS_CONTENT + "?nId=1", url);
        assertTrue(http(url, null).contains("您希望的学习方式？"));

        String answer = server.baseUrl() + "getTopics_Answer.do";
        // Only q0 is sent, so the reply asks for question 2 instead of accepting.
        assertTrue(http(answer, "nId=1&q0=" + enc("线上学习")).contains("请回答第2题"));
        assertTrue(http(answer, "nId=1&q0=" + enc("线上学习") + "&q1=" + enc("2-4小时")).contains("提交成功"));
        // The accepted answer is counted: the same page now shows one participant.
        assertTrue(http(url, null).contains("已有1人参与"));
    }

    // ------------------------------------------------------------------ helpers

    public static class Events {
        /**
         * The what codes of the Messages posted on the default bus while registered, in posting
         * order.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(Message message) {
            seen.add(message.what);
        }
    }

    /**
     * setup() runs create, start and resume, so the tag request is already under way when this
     * returns.
     */
    private static XListTabActivity tagTabs(String module, int moduleId) {
        return Robolectric.buildActivity(XListTabActivity.class,
                new Intent().putExtra("functionType", module).putExtra("nId", moduleId)).setup().get();
    }

    /** The list of the index-th list page (news or article fragment) of the screen. */
    private static XListView list(FragmentActivity activity, int index) {
        // The list is rebuilt on each poll, since fragments and their views appear after loading.
        // Only fragments whose view holds an XListView under xlist_listview count, in
        // fragment-manager order, and the wait ends once index is in range.
        List<XListView> lists = new ArrayList<>();
        waitFor(() -> {
            lists.clear();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.xlist_listview) instanceof XListView) {
                    lists.add(f.getView().findViewById(R.id.xlist_listview));
                }
            }
            return lists.size() > index;
        });
        return lists.get(index);
    }

    /** The app's own rows, without the list's header and footer. */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Without any adapter an empty ArrayAdapter is returned, so predicates such as getCount()
        // == 10 read 0 instead of failing on null. Index i here is list position i + 1 when the
        // list has a header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : adapter == null ? new android.widget.ArrayAdapter<String>(list.getContext(), 0) : adapter;
    }

    private static IndexImage item(ListView list, int index) {
        // Throws ClassCastException on lists whose rows are not IndexImage, such as the meeting
        // list.
        return (IndexImage) rows(list).getItem(index);
    }

    /** The "加载更多" footer of an XListView. */
    private static View loadMore(XListView list) {
        // The footer is the wrapping adapter's last position; for a footer position
        // HeaderViewListAdapter returns the footer view itself, whose first child is the view that
        // is shown or hidden.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return footer.getChildAt(0);
    }

    private static void touch(View view, int action, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and event time are both now, x is fixed at 40, and the event is recycled after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 40, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Idling 200 ms lets callbacks posted by the touch run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static WebFragment web(IndexImageWebActivity page) {
        return (WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
    }

    private static Intent wechat(com.tencent.mm.opensdk.modelbase.BaseReq request) {
        // The SDK request writes its fields into the bundle, which becomes the intent extras the
        // entry activity reads.
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        return new Intent().putExtras(bundle);
    }

    private static List<String> history() {
        // Reads the history saved under "historyList" from the application's preferences.
        return new PreferencesUtil(RuntimeEnvironment.getApplication()).getList("historyList", String.class);
    }

    /** Lays the view out on a phone-sized screen (lists make their rows then). */
    private static <V extends View> V layout(V view) {
        // Exact 1080 by 1920 specs make the view lay out its children without a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static String cell(ViewGroup panel, int child) {
        // The first text found in the panel child is the cell's value.
        return texts(panel.getChildAt(child)).get(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String enc(String s) {
        // Form values are URL-encoded as UTF-8 so Chinese answers survive the form body.
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** GET the URL, or POST the form when there is one; the answer as text. */
    private static String http(String url, String form) {
        // A form turns the request into a POST; a null form leaves it a GET. An IOException, which
        // getInputStream also throws for an error status, fails the test as an AssertionError.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
