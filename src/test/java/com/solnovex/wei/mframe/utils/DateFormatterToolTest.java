/*
 * Checks DateFormatterTool's static formatters against times built either from the current clock
 * or from GregorianCalendar in the default time zone. Because of that, the expected strings hold
 * in whatever zone the tests run. Durations are given in seconds, while the timestamps are in
 * milliseconds.
 */
package com.solnovex.wei.mframe.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Times in the lists (friendly ages, dates), video durations and the birthday's two forms. */
public class DateFormatterToolTest {

    /**
     * Timestamps are in milliseconds: HOUR is 3,600,000 and DAY is 86,400,000. DAY is a long, so
     * 30 * DAY stays long arithmetic.
     */
    private static final long SECOND = 1000L;
    private static final long HOUR = 3600 * SECOND;
    private static final long DAY = 24 * HOUR;

    @Test
    public void friendlyTimeNamesTheBandTheAgeFallsIn() {
        // An age can only grow between this read of the clock and the tool's own read. So each
        // band's lower edge is tested exactly, and its upper edge one second short, leaving a
        // second for the call.
        long now = System.currentTimeMillis();
        // A time five seconds in the future, a negative age, also counts as 刚刚.
        assertEquals("刚刚", DateFormatterTool.friendlyTimeFormat(now + 5 * SECOND));
        assertEquals("刚刚", DateFormatterTool.friendlyTimeFormat(now - 59 * SECOND));
        assertEquals("1分钟前", DateFormatterTool.friendlyTimeFormat(now - 60 * SECOND));
        // An age of 3599 s is 59 min 59 s. The minutes are truncated, not rounded, so the result
        // is 59.
        assertEquals("59分钟前", DateFormatterTool.friendlyTimeFormat(now - HOUR + SECOND));
        assertEquals("1小时前", DateFormatterTool.friendlyTimeFormat(now - HOUR));
        assertEquals("23小时前", DateFormatterTool.friendlyTimeFormat(now - DAY + SECOND));
        assertEquals("1天前", DateFormatterTool.friendlyTimeFormat(now - DAY));
        assertEquals("29天前", DateFormatterTool.friendlyTimeFormat(now - 30 * DAY + SECOND));
    }

    @Test
    public void fromThirtyDaysOnTheFriendlyTimeIsTheDate() {
        long monthAgo = System.currentTimeMillis() - 30 * DAY;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(monthAgo);
        // The expected date comes from Calendar in the default zone, with 1 added to the month
        // because Calendar counts months from 0.
        assertEquals(String.format("%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)), DateFormatterTool.friendlyTimeFormat(monthAgo));
        long old = new GregorianCalendar(2016, Calendar.MARCH, 5, 21, 7).getTimeInMillis();
        // A date years back takes the same yyyy-MM-dd form, and its time of day is dropped.
        assertEquals("2016-03-05", DateFormatterTool.friendlyTimeFormat(old));
    }

    @Test
    public void timestampsShowAsLocalDateAndTime() {
        long time = new GregorianCalendar(2024, Calendar.JANUARY, 5, 21, 7, 30).getTimeInMillis();
        // The 30 seconds set above are dropped in both forms.
        assertEquals("2024-01-05 21:07", DateFormatterTool.getDateToString(time));
        assertEquals("01-05 21:07", DateFormatterTool.getDateToStringMMddDHHmm(time));
    }

    @Test
    public void durationsShowAsMinutesAndSecondsBelowAnHour() {
        // Below 3600 s the result is mm:ss, zero-padded. From 3600 s on it is h:mm:ss with the
        // hours unpadded, so 2 * 3600 + 3 * 60 + 5 = 7385 gives 2:03:05.
        assertEquals("00:00", DateFormatterTool.formatDateTime(0));
        assertEquals("00:59", DateFormatterTool.formatDateTime(59));
        assertEquals("01:00", DateFormatterTool.formatDateTime(60));
        assertEquals("59:59", DateFormatterTool.formatDateTime(3599));
        assertEquals("1:00:00", DateFormatterTool.formatDateTime(3600));
        assertEquals("2:03:05", DateFormatterTool.formatDateTime(2 * 3600 + 3 * 60 + 5));
    }

    @Test
    public void theBirthdayGoesBetweenStoredAndShownForms() {
        // shown as the profile screen writes it (date picker: no leading zeros), stored as yyyy-MM-dd
        assertEquals("2000-01-02", DateFormatterTool.changeDate("2000年1月2日"));
        assertEquals("1999-12-31", DateFormatterTool.changeDate("1999年12月31日"));
        assertEquals("2000年1月2日", DateFormatterTool.dateToString("2000-01-02"));
        assertEquals("1999年12月31日", DateFormatterTool.dateToString(DateFormatterTool.changeDate("1999年12月31日")));
        // the unchanged-profile check compares changeDate22(shown) with dateToString(stored)
        assertEquals("2000年1月2日", DateFormatterTool.changeDate22("2000年1月2日"));
        // changeDate22 keeps the unpadded form and strips the zeros from a padded one, so both
        // spellings compare equal to dateToString's output.
        assertEquals("2000年1月2日", DateFormatterTool.changeDate22("2000年01月02日"));
    }

    @Test
    public void noBirthdayGivesEmpty() {
        // a profile without a birthday: the row shows only its hint, the stored value is ""
        assertEquals("", DateFormatterTool.changeDate(""));
        assertEquals("", DateFormatterTool.changeDate22(""));
        assertEquals("", DateFormatterTool.dateToString(""));
        // A value already in the stored form is not the shown form, and changeDate gives "" for
        // it.
        assertEquals("", DateFormatterTool.changeDate("2000-01-02"));
    }
}
