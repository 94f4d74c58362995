/*
 * Runs BaseActivity's LoadDataThread against a subclass whose getDataFunction answers according to
 * the request code, then checks which answers reach httpHandlerResultData. The threads for codes 1
 * to 3 are each joined before the next one starts. The thread for code 7 is awaited only through
 * the delivered list. The list must end up holding just that entry, so a missing map, a null
 * result and a thrown exception all stop short of the screen.
 */
package cn.aldevan.party.activity.base;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.aldevan.party.AppTestBase;
import cn.aldevan.party.service.HttpConstants;

/** The LoadDataThread protocol every screen rests on. */
public class BaseActivityTest extends AppTestBase {

    public static class Probe extends BaseActivity {
        /**
         * Holds one "what:key" string for each reply that httpHandlerResultData receives.
         */
        final List<String> delivered = new ArrayList<>();

        @Override
        protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
            // Codes 1 to 3 each cover one way a fetch can fail, and any other code succeeds.
            switch (what) {
                case 1:
                    return null;
                case 2:
                    return Collections.singletonMap(HttpConstants.RESULT, null);
                case 3:
                    throw new IllegalStateException("no network");
                default:
                    // Map.of rejects null values, so this branch needs a non-null obj. For code 7
                    // with "党建" it yields {"key":"党建"}.
                    return Collections.singletonMap(HttpConstants.RESULT, new JSONObject(Map.of("key", obj)));
            }
        }

        @Override
        protected void httpHandlerResultData(Message msg, JSONObject json) {
            delivered.add(msg.what + ":" + json.optString("key"));
        }
    }

    @Test
    public void onlyRepliesWithABodyReachTheScreenWithTheirCode() throws InterruptedException {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        // Each thread is joined, so it finishes before the next one starts.
        for (int what = 1; what <= 3; what++) {
            Thread thread = new Thread(probe.new LoadDataThread(what));
            thread.start();
            thread.join();
        }
        // This thread is not joined; the waitFor below polls until its delivery shows up.
        new Thread(probe.new LoadDataThread(7, "党建")).start();
        waitFor(() -> !probe.delivered.isEmpty());
        assertEquals(List.of("7:党建"), probe.delivered);
    }
}
