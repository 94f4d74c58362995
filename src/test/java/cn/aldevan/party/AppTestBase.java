package cn.aldevan.party;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.aldevan.party.app.App;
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

    /** Lets the main looper run until the condition holds (worker threads answer through it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
