/*
 * Drives FiringActivity and MainActivity under Robolectric against the server from AppTestBase,
 * checking where the splash leads, that stored credentials log the user in at start, what the home
 * grid shows, where its tiles lead and how the message badge counts. homeLoaded is the shared
 * starting point: it returns a MainActivity only once the grid has an adapter and a known tile is
 * on screen. Every test starts logged out with committee "2", as AppTestBase.freshState sets.
 */
package cn.aldevan.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.aldevan.party.activity.ExamListActivity;
import cn.aldevan.party.activity.FiringActivity;
import cn.aldevan.party.activity.LoginInActivity;
import cn.aldevan.party.activity.MainActivity;
import cn.aldevan.party.app.App;

/** The start: splash, automatic login, the main screen's home grid and message counts. */
public class StartTest extends AppTestBase {

    /**
     * Used by the tests that need the home grid filled from the server before they look at it or
     * tap it.
     */
    static MainActivity homeLoaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_home);
        // texts skips views that are not visible, so the tile has to be laid out on screen, not
        // merely in the adapter.
        waitFor(() -> grid.getAdapter() != null && texts(grid).contains("在线考试"));
        return main;
    }

    @Test
    public void splashMovesOnToTheMainScreen() {
        FiringActivity splash = Robolectric.buildActivity(FiringActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(App.loginStatus);
        // waitFor keeps idling the main looper during this pause, so the splash's later replies
        // are handled before the next check.
        long later = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > later); // the start image and update check have answered
        // Null means nothing was started after the intent nextStarted already took, so the splash
        // opened the main screen once.
        assertNull(shadowOf(splash).getNextStartedActivity()); // one main screen
    }

    @Test
    public void rememberedUserIsLoggedInAtStart() {
        // commit writes synchronously, so the values are there before the splash reads them; this
        // entry holds the password as plain text.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("username", "zhangsan").putString("password", "zs123456")
                .putBoolean("loginStatus", true).commit();
        FiringActivity splash = Robolectric.buildActivity(FiringActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(App.loginStatus);
        assertEquals("张三", App.loginInfo.getVcName());
    }

    @Test
    public void aLoginIsKeptSealedAndLogsInAgainAtTheNextStart() {
        // After this login the preference file must hold no value equal to the plain password.
        login("zhangsan", "zs123456");
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getAll()
                .containsValue("zs123456"));
        // Clears the in-memory login so that only what was stored can log the user in again.
        App.loginStatus = false;
        App.loginInfo = null;
        FiringActivity splash = Robolectric.buildActivity(FiringActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(App.loginStatus);
        assertEquals("张三", App.loginInfo.getVcName());
    }

    @Test
    public void homeShowsTheServersModulesAndBannersAndATileOpensItsScreen() {
        MainActivity main = homeLoaded();
        List<String> home = texts(main.findViewById(R.id.main_container));
        // The list itself is the failure message, to show what the screen held instead.
        assertTrue(home.toString(), home.containsAll(List.of("公示公告", "投票", "一院视听", "一院工会")));
        assertTrue(home.toString(), home.contains("e党建"));
        // the banners are the committee's "首页广告" articles, shown as the grid's header
        assertTrue(home.toString(), home.contains("学习贯彻党的二十大精神"));

        Intent next = clickTile(main, "在线考试");
        assertEquals(ExamListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("在线考试", next.getStringExtra("functionType"));
    }

    @Test
    public void loggedOutTheTilesThatWantALoginOpenTheLoginScreen() {
        MainActivity main = homeLoaded();
        // Each title is also the assertion message, naming the tile that failed.
        for (String title : List.of("党费缴纳", "宣传与企业文化", "问卷调查")) {
            assertEquals(title, LoginInActivity.class.getName(), clickTile(main, title).getComponent().getClassName());
        }
    }

    @Test
    public void messageTabShowsTheServersCountsAndTheBadge() {
        // Logged in first, so the message counts are fetched for this user.
        login("lisi", "ls123456");
        MainActivity main = homeLoaded();
        main.findViewById(R.id.tab_message).performClick();
        TextView badge = main.findViewById(R.id.tab_message_badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        int all = Integer.parseInt(badge.getText().toString());
        assertTrue(all > 0);

        // 150 is above the cap, so the badge reads "99+"; with 0 the badge is hidden rather than
        // showing zero.
        main.setMsgTotalCount(150);
        assertEquals("99+", badge.getText().toString());
        main.setMsgTotalCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
