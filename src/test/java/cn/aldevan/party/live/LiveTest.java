/*
 * Robolectric tests that drive the live-video screens against fixture data: the home pager,
 * keyword search and its history, a room with its counters and gift feed, the full-screen player
 * and replays. Each test logs in first, then acts on the views and checks two things: what the
 * screens show, and the server state read back through HttpDataService. Every screen is built
 * through start, which records its controller so that destroyScreens can tear it down after the
 * test. List rows are read by binding a new view holder in row, so no layout pass is needed.
 */
package cn.aldevan.party.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveFlowerData;
import cn.aldevan.party.bean.LiveInfoResponse;
import cn.aldevan.party.bean.LiveReapNumResponse;
import cn.aldevan.party.bean.LiveRecordListResponse;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;

/**
 * Live video against the stand-in's live.json: types 党课直播/会议直播/主题活动; room 1 (党课直播, on air,
 * broadcast 101: 36 online, lisi liked and sent a flower, wangwu sent one), 2 (会议直播, preview), 3 and
 * 4 (ended); rooms 1 and 2 are recommended; zhangsan owns 3 flowers, lisi none; room 1 has replays
 * 1 (visited 210 times, no 标清) and 2.
 */
public class LiveTest extends AppTestBase {

    @Test
    public void homeListsRecommendedRoomsThenRoomsOfATypeAndOpensARoom() throws Exception {
        login("zhangsan", "zs123456");
        LiveHomeActivity home = start(LiveHomeActivity.class, new Intent());
        // The pager has no adapter until the room types have loaded, so nothing can be read from
        // it before this wait.
        waitFor(() -> home.viewPagerLive.getAdapter() != null);
        ViewPager pager = home.viewPagerLive;
        // There are four pages: page 0 holds the recommended rooms and pages 1 to 3 hold one room
        // type each, which is why the first type's title sits at index 1.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("党课直播", pager.getAdapter().getPageTitle(1));
        // The recommended page holds exactly rooms 1 and 2, in that order.
        assertEquals(names("学习贯彻党的二十大精神专题党课", "第二季度支部书记例会"), rooms(page(home, 0), 2));

        // Clicking a tab moves the pager here, and the check after setCurrentItem(3) covers the
        // other direction: moving the pager selects the tab.
        home.liveTabGroup.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(names("学习贯彻党的二十大精神专题党课", "纪律教育专题党课"), rooms(page(home, 1), 2));
        // Row 1 of the first type's page is an ended room, and clicking it must pass that room's
        // id, 4, as the room extra.
        View row = row(page(home, 1), 1);
        assertEquals("已结束", text(row, R.id.tvLiveStatus));
        row.performClick();
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(4, room.getExtras().getInt(LiveRoomActivity.INTENT_LIVE_ROOM_ID));

        pager.setCurrentItem(3);
        assertEquals(3, home.liveTabGroup.getSelectedIndex());
        home.findViewById(R.id.llLiveSearch).performClick();
        assertEquals(LiveSearchIndexActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsASeededRoomAndKeepsTheKeyword() throws Exception {
        login("zhangsan", "zs123456");
        // The search helper presses the search key on a new index screen, so the result screen is
        // the next activity it started.
        LiveSearchIndexActivity index = search("党课");
        LiveSearchResultActivity result = next(index, LiveSearchResultActivity.class);
        assertEquals("党课", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(names("学习贯彻党的二十大精神专题党课", "纪律教育专题党课"), rooms(result.rvLiveResult, 2));

        // A new index screen shows the history title and the keyword saved by the search just
        // made.
        LiveSearchIndexActivity again = start(LiveSearchIndexActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.llSearchHistoryTitle.getVisibility());
        View history = row(again.rvSearchHistory, 0);
        assertEquals("党课", ((TextView) history).getText().toString());
        history.performClick();
        // A history row starts the result screen again, with its keyword under the same extra key
        // that a typed search uses.
        assertEquals("党课", shadowOf(again).getNextStartedActivity().getStringExtra("IntentLiveSearchName"));

        LiveSearchIndexActivity other = search("例会");
        assertEquals(names("第二季度支部书记例会"), rooms(next(other, LiveSearchResultActivity.class).rvLiveResult, 1));
    }

    @Test
    public void inARoomALikeAndAFlowerChangeTheCountersAndAppearInTheFeed() throws Exception {
        login("zhangsan", "zs123456");
        LiveRoomActivity room = room(1);
        assertEquals("学习贯彻党的二十大精神专题党课", room.tvLiveTitle.getText().toString());
        assertEquals(View.VISIBLE, room.llBottom.getVisibility());
        // The fixture has 36 viewers online and the room shows 37, which counts this user; after
        // leaving, the server reports 36 again.
        waitFor(() -> "37".equals(room.tvOnlineNum.getText().toString()));
        // One like and two flowers were already given in the broadcast, and this user owns 3
        // flowers.
        assertEquals("1", room.tvLikeNum.getText().toString());
        assertEquals("2", room.tvFlowerNum.getText().toString());
        assertEquals("3", room.tvOwnFlowerNum.getText().toString());
        LiveGiftAdapter feed = (LiveGiftAdapter) gift(room).rvGift.getAdapter();
        // The feed starts with those three events, the like first.
        waitFor(() -> feed.getItemCount() == 3);
        assertEquals("李四 点了赞", LiveGiftAdapter.messageOf(feed.getDatas().get(0)));

        // A like raises the count from 1 to 2 and makes the like control unclickable, so a user
        // can like only once.
        room.llCollect.performClick();
        waitFor(() -> "2".equals(room.tvLikeNum.getText().toString()));
        assertFalse(room.llCollect.isClickable());
        // A flower raises the room's total from 2 to 3 and takes one from the user's own flowers,
        // 3 to 2.
        room.rlGift.performClick();
        waitFor(() -> "3".equals(room.tvFlowerNum.getText().toString()));
        assertEquals("2", room.tvOwnFlowerNum.getText().toString());
        assertEquals("送上鲜花一枚", room.flowerGiftView.getHintText().toString());
        // The two new events are appended after the three old ones, at indexes 3 and 4, so the
        // feed grows from 3 to 5.
        waitFor(() -> feed.getItemCount() == 5);
        assertEquals("张三 点了赞", LiveGiftAdapter.messageOf(feed.getDatas().get(3)));
        assertEquals("张三 送了鲜花", LiveGiftAdapter.messageOf(feed.getDatas().get(4)));

        // Leaving the room must release the viewer slot (37 back to 36), and the spent flower must
        // persist on the server as 2 owned.
        room.onBackPressed();
        waitFor(room::isFinishing);
        LiveReapNumResponse num = parse(HttpDataService.getReapNum(1), LiveReapNumResponse.class);
        assertEquals(36, num.result.peopleOnline.intValue());
        assertEquals(2, parse(HttpDataService.getLiveRoomInfo(1), LiveInfoResponse.class).result.ownFlowers);
    }

    @Test
    public void theFeedPollsAgainWhenItsViewIsMadeAgain() throws Exception {
        login("zhangsan", "zs123456");
        LiveRoomActivity room = room(1);
        LiveRoomGiftFragment gift = gift(room);
        waitFor(() -> gift.rvGift.getAdapter().getItemCount() == 3);
        // Detaching and attaching destroys and recreates the fragment's view. The feed then counts
        // 1 after a new like, which shows that the recreated view polls again and receives what
        // arrives afterwards.
        room.getSupportFragmentManager().beginTransaction().detach(gift).commitNow();
        room.getSupportFragmentManager().beginTransaction().attach(gift).commitNow();
        room.llCollect.performClick();
        waitFor(() -> gift.rvGift.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theGiftTestScreenAddsNothingForAnEmptyCount() {
        // This screen needs no login; it is started on its own with an empty intent.
        TestGiftActivity test = start(TestGiftActivity.class, new Intent());
        RecyclerView list = test.findViewById(R.id.rvGift);
        int before = list.getAdapter().getItemCount();
        ((TextView) test.findViewById(R.id.etAddNum)).setText("");
        test.findViewById(R.id.tvAdd).performClick();
        assertEquals(before, list.getAdapter().getItemCount());
    }

    @Test
    public void aRoomChecksFlowersLikesAndItsStatus() throws Exception {
        // This user has already liked and owns no flowers, so both actions are refused.
        login("lisi", "ls123456");
        LiveRoomActivity room = room(1);
        // The like control starts unclickable because the server already records this user's like.
        assertFalse(room.llCollect.isClickable());
        room.rlGift.performClick();
        assertEquals("鲜花数量不足", ShadowToast.getTextOfLatestToast());
        // The same present sent straight to the service is refused with a message, not only by the
        // disabled control.
        JSONObject again = HttpDataService.givePresent(2, 101, 1).get(HttpConstants.RESULT);
        assertEquals("您已经点过赞了", again.getString("msg"));

        // An ended room shows an ended status and hides both the bottom action bar and the
        // full-screen button.
        LiveRoomActivity ended = room(3);
        waitFor(() -> "直播已结束".equals(ended.tvLiveStatus.getText().toString()));
        assertEquals(View.GONE, ended.llBottom.getVisibility());
        assertEquals(View.GONE, ended.ivLiveFullScreen.getVisibility());
        // A room still in preview shows its scheduled start time in the status field.
        LiveRoomActivity preview = room(2);
        waitFor(() -> "2099-07-01 14:30:00".equals(preview.tvLiveStatus.getText().toString()));
    }

    @Test
    public void fullScreenPlaysTheChosenQualityAndKeepsIt() throws Exception {
        login("zhangsan", "zs123456");
        LiveRoomActivity room = room(1);
        // Full screen is started for a result, with the room's request code.
        room.ivLiveFullScreen.performClick();
        ShadowActivity.IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(LiveRoomActivity.REQUEST_CODE_FULL_SCREEN, started.requestCode);
        Intent intent = started.intent;
        // Robolectric does not launch the recorded intent, so the test starts the full-screen
        // screen from it by hand.
        TestLiveActivity full = start(TestLiveActivity.class, intent);
        // Playback opens at the default quality. Picking 1080P switches it to the highest one, and
        // a second screen built from the same intent opens at that quality, so the choice is kept
        // beyond one activity.
        assertEquals("高清", full.videoView.getControlView().getLargeQualityButton().getText().toString());
        waitFor(() -> "37".equals(full.tvOnlineNum.getText().toString()));
        full.tv1080P.performClick();
        assertEquals("超清", full.videoView.getControlView().getLargeQualityButton().getText().toString());
        TestLiveActivity reopened = start(TestLiveActivity.class, intent);
        assertEquals("超清", reopened.videoView.getControlView().getLargeQualityButton().getText().toString());
    }

    @Test
    public void aReplayIsListedAndItsVisitCounted() throws Exception {
        login("zhangsan", "zs123456");
        LiveRoomActivity room = room(1);
        // The replay list is page 1 of the room's pager.
        LiveRoomRecordFragment records = (LiveRoomRecordFragment) page(room.viewPagerLiveRoom, 1);
        View row = row(records.rvLiveRecord, 0);
        assertEquals("专题党课（上）", text(row, R.id.tvLiveName));
        // Replay 1 has 210 visits; opening it records one more, so the server list later reports
        // 211.
        assertEquals("210", text(row, R.id.tvLivePlayNum));
        row.performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        LiveRecordActivity replay = start(LiveRecordActivity.class, intent);
        // Replay 1 has no standard-definition stream, so its 480P button is hidden; calling
        // onClick on it directly shows a toast instead of playing.
        assertEquals(View.GONE, replay.tv480P.getVisibility());
        waitFor(() -> "211".equals(parse(HttpDataService.getRecordList(1), LiveRecordListResponse.class).result.get(0).visitNum));
        replay.onClick(replay.tv480P);
        assertEquals("无该格式录播资源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplayWithoutItsLowestStreamStartsOnTheNextOne() throws Exception {
        login("zhangsan", "zs123456");
        // This replay offers only two streams and lacks the lowest one, so the 360P button is
        // hidden and playback starts at the next quality up.
        Intent intent = new Intent().putExtra(LiveRecordActivity.INTENT_LIVE_RECORD, "{\"id\":2,\"videoName\":\"专题党课（下）\","
                + "\"sdVideoUrl\":\"https://video.example/record/2_sd.mp4\",\"ldVideoUrl\":\"https://video.example/record/2_ld.mp4\"}");
        LiveRecordActivity replay = start(LiveRecordActivity.class, intent);
        assertEquals(View.GONE, replay.tv360P.getVisibility());
        assertEquals("标清", replay.videoView.getControlView().getLargeQualityButton().getText().toString());
    }

    @Test
    public void searchHistoryKeepsEachKeywordOnceAndAnEmptyKeywordListsAllRooms() throws Exception {
        login("zhangsan", "zs123456");
        // Searching k1, k2, then k1 again leaves two history entries, with k1 moved to the top
        // rather than listed twice.
        search("k1");
        search("k2");
        LiveSearchIndexActivity last = search("k1");
        waitFor(() -> last.rvSearchHistory.getAdapter().getItemCount() == 2);
        assertEquals("k1", ((TextView) row(last.rvSearchHistory, 0)).getText().toString());
        assertEquals("k2", ((TextView) row(last.rvSearchHistory, 1)).getText().toString());

        // An empty keyword still opens the result screen with an empty extra. It adds no history
        // entry, so the count stays 2, and the results list all four rooms under the all-rooms
        // title.
        LiveSearchIndexActivity empty = search("");
        Intent all = shadowOf(empty).getNextStartedActivity();
        assertEquals("", all.getStringExtra("IntentLiveSearchName"));
        assertEquals(2, empty.rvSearchHistory.getAdapter().getItemCount());
        LiveSearchResultActivity result = start(LiveSearchResultActivity.class, all);
        assertEquals(4, rooms(result.rvLiveResult, 4).size());
        assertEquals("全部直播", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Rooms poll on timers until destroyed: each test destroys the screens it started. */
    @After
    public void destroyScreens() {
        // Controllers are torn down in lifecycle order. Without this, room timers from one test
        // would keep polling into the next.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible before the test
        // touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private LiveRoomActivity room(int id) {
        Intent intent = new Intent().putExtra(LiveRoomActivity.INTENT_LIVE_ROOM_ID, id);
        LiveRoomActivity room = start(LiveRoomActivity.class, intent);
        // The room's pager adapter exists only once the room info has loaded; the helpers that
        // read pages depend on it.
        waitFor(() -> room.viewPagerLiveRoom.getAdapter() != null);
        return room;
    }

    private static LiveRoomGiftFragment gift(LiveRoomActivity room) {
        // The gift feed is page 2 of the room pager, and its list stays null until the fragment's
        // view exists.
        LiveRoomGiftFragment gift = (LiveRoomGiftFragment) page(room.viewPagerLiveRoom, 2);
        waitFor(() -> gift.rvGift != null && gift.rvGift.getAdapter() != null);
        return gift;
    }

    /** Types the keyword in a new search screen and presses the keyboard's search key. */
    private LiveSearchIndexActivity search(String keyWord) {
        LiveSearchIndexActivity index = start(LiveSearchIndexActivity.class, new Intent());
        index.etSearchLive.setText(keyWord);
        // Sending IME_ACTION_SEARCH to the field acts as the keyboard's search key, which triggers
        // the search listener.
        index.etSearchLive.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs the posted work, including starting the result screen,
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    private static RecyclerView page(LiveHomeActivity home, int position) {
        // This is the home page's list, read once the list fragment has created its view.
        LiveListFragment page = (LiveListFragment) page(home.viewPagerLive, position);
        waitFor(() -> page.rvLiveList != null);
        return page.rvLiveList;
    }

    /** The fragment of a page (the pager's adapter keeps them in a list). */
    private static Fragment page(ViewPager pager, int position) {
        return ((LiveHomeActivity.LivePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The room names of a list once it holds count rows. */
    private static List<String> rooms(RecyclerView list, int count) {
        // The wait needs exactly count rows, so a list holding more or fewer rows never passes.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(text(row(list, i), R.id.tvLiveName));
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound for the position, so the returned view carries the
        // click listener set during binding even though the list is never laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class of the next started intent is checked first, so a wrong screen fails here and
        // not with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    private static <T> T parse(java.util.Map<String, JSONObject> reply, Class<T> type) {
        // The reply's RESULT object is turned back into JSON text, and Gson maps it onto the
        // response bean.
        return new Gson().fromJson(reply.get(HttpConstants.RESULT).toString(), type);
    }
}
