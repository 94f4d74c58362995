package cn.aldevan.party;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.andview.refreshview.XRefreshView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.aldevan.party.app.App;
import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.code.Base64;
import de.greenrobot.event.EventBus;
import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server, fresh data and a logged-out app each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.shared();
    }

    @Before
    public void freshState() throws Exception {
        server.reset();
        AndroidKeyStoreStandIn.install();
        App.loginStatus = false;
        App.loginInfo = null;
        App.nCommitteeId = "2";
        App.MINE_REFRESH = false;
        App.mHasShowNotice = false;
        // activities of earlier tests stay registered on the default bus: start each test with a new one
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Replies still on their way are handled within their own test, before the data is reset. */
    @After
    public void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run until the condition holds (worker threads answer through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // runs what is due and lets the app's delayed messages (the splash's 2 s) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Waits until the activity starts another one and gives its intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs the user in as the login screen does (without the screen). */
    protected static void login(String user, String password) {
        App.localLogin(user, password, loginReply(user, password).toString());
    }

    /** The server's answer to a login request. */
    protected static JSONObject loginReply(String user, String password) {
        return HttpDataService.login(Base64.encode(user.getBytes()), Base64.encode(password.getBytes()))
                .get(HttpConstants.RESULT);
    }

    /** A tap; idling lets the next tap through ButterKnife's debouncing. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the home grid's tile with the title, scrolling the grid down to it, and gives the screen it starts. */
    protected static Intent clickTile(Activity main, String title) {
        RecyclerView grid = main.findViewById(R.id.rv_home);
        View[] tile = new View[1];
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (texts(grid.getChildAt(i)).contains(title)) {
                    tile[0] = grid.getChildAt(i);
                    return true;
                }
            }
            grid.scrollBy(0, grid.getHeight() / 4);
            return false;
        });
        tile[0].performClick();
        return nextStarted(main);
    }

    /** What a pull on the screen's refresh view (x_refresh) calls: onRefresh (down) or onLoadMore (up). */
    protected static XRefreshView.XRefreshViewListener pullListener(Activity screen) throws Exception {
        Field listener = XRefreshView.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (XRefreshView.XRefreshViewListener) listener.get(screen.findViewById(R.id.x_refresh));
    }

    /** Every visible text under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
