/*
 * Static date helpers that share no state: every call builds its own English-locale
 * SimpleDateFormat through formatter, and all text parsing goes through toDate. Most public
 * methods only forward. Each ends in one of the two formatDate(pattern, value) overloads,
 * getCurrentDate, parseDate, parseMillis or the three-argument formatDate, so a change of
 * behaviour belongs in those and reaches every alias.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Patterns are SimpleDateFormat patterns read in English, the pattern always
 * comes first. Parsing methods that return a Date give null for text that does not match; the
 * millisecond and converting methods throw IllegalArgumentException for it.
 */
public class DateUtils {

    /**
     * A fresh instance per call because SimpleDateFormat keeps mutable state and is not
     * thread-safe; it uses the device's default time zone.
     */
    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /**
     * Parsing is lenient and reads only from the start of the text. So "13/01/2024" with
     * "MM/dd/yyyy" rolls over to January 2025, and trailing characters are ignored rather than
     * failing.
     */
    private static Date toDate(String pattern, String text) {
        try {
            return formatter(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            // A null pattern or text shows up as NullPointerException and is reported the same way
            // as a mismatch; an invalid pattern throws IllegalArgumentException straight from the
            // SimpleDateFormat constructor.
            throw new IllegalArgumentException("\"" + text + "\" does not match " + pattern, e);
        }
    }

    // Formatting milliseconds or a Date

    public static String formatDate(String pattern, long millis) {
        // Millis count from the epoch and are rendered in the device time zone, so one value can
        // give different dates on devices set to different zones.
        return formatter(pattern).format(new Date(millis));
    }

    public static String formatDate(String pattern, Date date) {
        return formatter(pattern).format(date);
    }

    /**
     * Pure alias; the same holds for each forwarding method down to getCurrentDate.
     */
    public static String format(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String format(String pattern, Date date) {
        return formatDate(pattern, date);
    }

    public static String formatMillis(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatDateTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatServerDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatServerDateTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatDisplayDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatForDisplay(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatSelected(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatPickedDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatCurrent(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String millisToDate(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatDateString(String pattern, Date date) {
        return formatDate(pattern, date);
    }

    // The current date and time

    public static String getCurrentDate(String pattern) {
        // Reads the clock at the call; whether a time of day appears depends only on the pattern,
        // also for getCurrentDateTime below.
        return formatDate(pattern, System.currentTimeMillis());
    }

    public static String getCurrentDateTime(String pattern) {
        return getCurrentDate(pattern);
    }

    public static String currentDate(String pattern) {
        return getCurrentDate(pattern);
    }

    public static String today(String pattern) {
        return getCurrentDate(pattern);
    }

    public static String formatToday(String pattern) {
        return getCurrentDate(pattern);
    }

    /**
     * Epoch milliseconds, independent of time zone, the same value getTimeStamp gives.
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    // Parsing

    /**
     * The date the text stands for, or null when the text does not match the pattern.
     */
    public static Date parseDate(String pattern, String text) {
        // Catches the IllegalArgumentException from toDate, so a mismatch, a null argument and an
        // invalid pattern all give null.
        try {
            return toDate(pattern, text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Date parse(String pattern, String text) {
        return parseDate(pattern, text);
    }

    public static Date parseDateTime(String pattern, String text) {
        return parseDate(pattern, text);
    }

    public static Date parseToDate(String pattern, String text) {
        return parseDate(pattern, text);
    }

    public static Date parseDateValue(String pattern, String text) {
        return parseDate(pattern, text);
    }

    public static Date parseDateString(String pattern, String text) {
        return parseDate(pattern, text);
    }

    public static long parseMillis(String pattern, String text) {
        // Unlike parseDate this throws on bad input. Fields the pattern lacks take their epoch
        // values: "HH:mm" on "09:30" is 1 January 1970 at 09:30 local time, which is 34200000 when
        // the zone is UTC.
        return toDate(pattern, text).getTime();
    }

    public static long parseToMillis(String pattern, String text) {
        return parseMillis(pattern, text);
    }

    public static long toMillis(String pattern, String text) {
        return parseMillis(pattern, text);
    }

    // Converting text from one pattern to another

    /**
     * The text read with inPattern and written with outPattern, for example ("MM/dd/yyyy",
     * "03/05/2024", "MMM dd, yyyy") gives "Mar 05, 2024".
     */
    public static String formatDate(String inPattern, String text, String outPattern) {
        // Parse and format both use the device time zone, so the wall-clock fields carry over
        // unchanged; bad text throws IllegalArgumentException instead of giving null.
        return formatDate(outPattern, toDate(inPattern, text));
    }

    /**
     * Alias of the three-argument formatDate, like each method after it.
     */
    public static String convertDate(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String convertDateFormat(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String convertDateTime(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String convertFormat(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String convert(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String changeFormat(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String changeDateFormat(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String reformatDate(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String reformat(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    public static String dateFormat(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }

    /**
     * Same name as the two-argument formatDateTime; the argument count alone chooses between
     * formatting millis and converting text.
     */
    public static String formatDateTime(String inPattern, String text, String outPattern) {
        return formatDate(inPattern, text, outPattern);
    }
}
