/*
 * Checks TimeUtils' two helpers against the wall clock: getTimeBeforeNow on a time string one
 * minute in the past, one hour in the future, unparsable text and null; and getTimeFormatText on
 * dates that are now, two hours old and three days old.
 */
package cn.aldevan.party.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The exam page refuses to begin once dtEnd is past (ExamActivity uses getTimeBeforeNow). */
public class TimeUtilsTest {

    private static String at(long offsetMillis) {
        // The time string is now plus the offset, in the default time zone; offsets of a minute or
        // more keep the result stable while the test runs.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void pastEndIsBeforeNowFutureAndBadTextAreNot() {
        assertTrue(TimeUtils.getTimeBeforeNow(at(-60_000)));
        assertFalse(TimeUtils.getTimeBeforeNow(at(3_600_000)));
        assertFalse(TimeUtils.getTimeBeforeNow("not a date"));
        assertFalse(TimeUtils.getTimeBeforeNow(null));
    }

    @Test
    public void relativeTextByAge() {
        assertEquals("刚刚", TimeUtils.getTimeFormatText(new Date()));
        // The extra 1000 ms puts the age just past the two-hour mark, so the expected text does
        // not hinge on whether an exact boundary is included.
        assertEquals("2小时前", TimeUtils.getTimeFormatText(new Date(System.currentTimeMillis() - 2 * 3_600_000L - 1000)));
        assertEquals("3天前", TimeUtils.getTimeFormatText(new Date(System.currentTimeMillis() - 3 * 86_400_000L - 1000)));
    }
}
