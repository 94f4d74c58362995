package cn.aldevan.party.utils.format;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reformats the server's "yyyy-MM-dd HH:mm:ss" date strings for display.
 */
public class FormatUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    public static String formatDate(String date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    /**
     * The date in the given pattern, e.g. "MM-dd HH:mm". Text that is not a server date is
     * returned unchanged; null gives "".
     */
    public static String formatDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date parsed = null;
        for (String serverPattern : SERVER_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(serverPattern, Locale.CHINA);
                format.setLenient(false);
                parsed = format.parse(date.trim());
                break;
            } catch (ParseException e) {
                parsed = null;
            }
        }
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }
}
