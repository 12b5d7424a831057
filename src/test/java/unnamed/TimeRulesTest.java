/*
 * Checks the time and date rules through their entry points: minute strings and minute
 * expressions, packed yyyyMMdd days and their arithmetic, week and month helpers, date parsing and
 * formatting, time formats, per-day minute stores, and minutes summed over a task tree. The
 * message bundle is loaded once before any test. Most checks call static helpers. Two tests take a
 * CalendarHelper from getInstance and must set a date or parse into it before reading from it. One
 * test formats dates from four threads at once and compares each result with String.format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the task and counting jobs rest on: time input, day arithmetic, time formats, per-day times. */
public class TimeRulesTest {
    @BeforeClass
    public static void bundle() {
        // A false result here fails the whole class in setup, so a missing bundle shows up once
        // rather than as scattered failures.
        assertTrue(Messages.load());
    }

    /**
     * Days are packed as year*10000+month*100+day, so 20240305 is 5 March 2024.
     */
    private static CalendarDay day(final int yyyyMMdd) {
        return CalendarDay.fromInt(yyyyMMdd);
    }

    @Test
    public void minutesAreHoursColonMinutesOrPlainMinutes() {
        assertEquals(90, CalendarHelper.parseMinutes("1:30"));
        assertEquals(45, CalendarHelper.parseMinutes("45"));
        // Null, empty, non-numeric, a missing minute part and a third colon part must all give -1;
        // each string is the assertion message, so a failure names its input.
        for (final String wrong : new String[] {null, "", "x", "1:", "1:x", "1:2:3"}) {
            assertEquals(wrong, -1, CalendarHelper.parseMinutes(wrong));
        }
    }

    @Test
    public void timeExpressionsAddAndSubtractAndRejectMalformedInput() {
        // 1:30 is 90 minutes, and 90+45 gives 135.
        assertEquals(Integer.valueOf(135), CalendarHelper.parseMinutesExpression("1:30+45"));
        // Spaces around operators are allowed: 90+45-15 gives 120.
        assertEquals(Integer.valueOf(120), CalendarHelper.parseMinutesExpression("1:30 + 45 - 0:15"));
        // A result may be negative: 10-20 gives -10.
        assertEquals(Integer.valueOf(-10), CalendarHelper.parseMinutesExpression("10 - 20"));
        // A trailing or leading operator, a bad operand and any operator other than + or - all
        // give null rather than a partial sum.
        for (final String wrong : new String[] {"", "abc", "1:30 +", "+5", "5 + 1:x", "1:: + 5", "5 * 2"}) {
            assertNull(wrong, CalendarHelper.parseMinutesExpression(wrong));
        }
    }

    @Test
    public void calendarDaysConvertToAndFromYyyyMmDd() {
        assertEquals(20240229, day(20240229).toInt());
        // 29 February 2023 does not exist, so fromInt rolls it over to 1 March.
        assertEquals(20230301, day(20230229).toInt());
        // A day must survive the round trip through Date and epoch milliseconds.
        assertEquals(20240305, CalendarDay.fromMillis(day(20240305).toDate().getTime()).toInt());
        assertTrue(day(20240305).equals(day(20240305)));
        assertFalse(day(20240305).equals(day(20240306)));
    }

    @Test
    public void plusDaysCrossesMonthsYearsAndLeapDays() {
        assertEquals(20240101, CalendarHelper.addDays(day(20231231), 1).toInt());
        assertEquals(20240229, CalendarHelper.addDays(day(20240228), 1).toInt());
        assertEquals(20230301, CalendarHelper.addDays(day(20230228), 1).toInt());
        assertEquals(20240229, CalendarHelper.addDays(day(20240301), -1).toInt());
        // 2024 is a leap year, so 366 days from 15 January 2024 lands on 15 January 2025.
        assertEquals(20250115, CalendarHelper.addDays(day(20240115), 366).toInt());
    }

    @Test
    public void weeksStartOnMondayAndMonthsHaveTheirLengths() {
        final CalendarHelper h = CalendarHelper.getInstance();
        for (final int d : new int[] {20240226, 20240229, 20240303}) {
            // Monday 26 February, Thursday 29 February and Sunday 3 March 2024 all map to 26
            // February, so a Sunday ends its week.
            assertEquals(20240226, h.mondayOf(day(d)).toInt());
        }
        // 1900 is divisible by 100 and so not a leap year; 2000 is divisible by 400 and so is one.
        final int[][] lengths = {{20240201, 29}, {20230201, 28}, {19000201, 28}, {20000201, 29}, {20240401, 30},
            {20241201, 31}};
        for (final int[] l : lengths) {
            // getDaysInMonth reads the date last set on the helper, so setDate has to come first.
            h.setDate(day(l[0]));
            assertEquals(l[1], h.getDaysInMonth());
        }
        // Months are 1-based: December is 12.
        assertEquals(12, h.getMonth(day(20241215)));
        assertEquals(2024, h.getYear(day(20241215)));
    }

    @Test
    public void daysBetweenIsTheDistanceInWholeDays() {
        // February 2024 has 29 days.
        assertEquals(29, CalendarHelper.daysBetween(day(20240201), day(20240301)));
        // The earlier day may come second; the distance is still 28, not -28.
        assertEquals(28, CalendarHelper.daysBetween(day(20230301), day(20230201)));
        // 31 days of December plus 31 of January give 62 across the year boundary.
        assertEquals(62, CalendarHelper.daysBetween(day(20231201), day(20240201)));
        assertEquals(0, CalendarHelper.daysBetween(day(20240201), day(20240201)));
    }

    @Test
    public void datesAreParsedDayFirstOrYearFirstAndFormattedDayMonthYear() throws Exception {
        final CalendarHelper h = CalendarHelper.getInstance();
        for (final String text : new String[] {"5.3.24", "05.03.2024", "2024.03.05"}) {
            assertTrue(text, h.parseDate(text));
            assertEquals(20240305, CalendarDay.fromCalendar(h.calendar).toInt());
        }
        // Null, a missing year, letters, a negative day and separators other than dots are all
        // rejected.
        for (final String wrong : new String[] {null, "5.3", "ab.cd.ef", "-1.2.2024", "5-3-2024"}) {
            assertFalse(wrong, h.parseDate(wrong));
        }
        assertEquals("05.03.2024", CalendarHelper.formatDateInt(20240305));
        try {
            CalendarHelper.formatDateInt(0);
            throw new AssertionError();
        } catch (final IllegalArgumentException expected) {
            // a packed date must be positive
        }
        // Statistics loads format dates on their own threads while the event thread does too.
        final String[] wrong = new String[1];
        // Four threads each format 20000 dates in their own year; the first mismatch is kept in
        // wrong[0], and every thread stops once it is set.
        final Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            final int year = 2000 + t;
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 20000 && wrong[0] == null; i++) {
                    // For i=13 this gives month 13%12+1=2 and day 13%28+1=14; keeping days in
                    // 1..28 keeps every date valid.
                    final int date = year * 10000 + (i % 12 + 1) * 100 + i % 28 + 1;
                    final String text = CalendarHelper.formatDateInt(date);
                    if (!text.equals(String.format("%02d.%02d.%d", date % 100, date / 100 % 100, year))) {
                        wrong[0] = text;
                    }
                }
            });
            threads[t].start();
        }
        // Joining each thread finishes all work and makes its write to wrong[0] visible before it
        // is checked.
        for (final Thread t : threads) {
            t.join();
        }
        assertNull(wrong[0]);
    }

    @Test
    public void timeFormatsShowMinutesWithTheSignInFront() {
        // ALL lists the formats in this order.
        assertEquals(Arrays.asList(TimeFormat.HHMM, TimeFormat.HMM, TimeFormat.MM), TimeFormat.ALL);
        assertEquals("01:15", TimeFormat.HHMM.format(75));
        assertEquals("1:15", TimeFormat.HMM.format(75));
        assertEquals("75", TimeFormat.MM.format(75));
        // The sign goes in front of the whole time: -75 becomes -01:15, not 01:-15.
        assertEquals("-01:15", TimeFormat.HHMM.format(-75));
        assertEquals("-1:15", TimeFormat.HMM.format(-75));
        assertEquals("-75", TimeFormat.MM.format(-75));
        // toString gives the pattern label, not a formatted time.
        assertEquals("H:MM", TimeFormat.HMM.toString());
    }

    @Test
    public void stockAddsSetsAndMergesMinutesPerDay() {
        final TaskTimes a = new TaskTimes();
        final CalendarDay d = day(20240305);
        final CalendarDay e = day(20240306);
        // A day with no entry reads 0.
        assertEquals(0, a.get(d));
        assertTrue(a.add(d, 30));
        assertTrue(a.add(d, 15));
        assertEquals(45, a.get(d));
        // Adding back down to zero removes the day's entry entirely.
        assertTrue(a.add(d, -45));
        assertTrue(a.entries.isEmpty());
        a.set(d, 10);
        a.set(d, 20);
        // Setting 0 leaves the earlier 20 in place, unlike add reaching zero.
        a.set(d, 0);
        assertEquals(20, a.get(d));
        final TaskTimes b = new TaskTimes();
        b.set(d, 5);
        b.set(e, 7);
        // addAll adds day by day: 20+5 gives 25 on d, and e is new with 7.
        a.addAll(b);
        assertEquals(25, a.get(d));
        assertEquals(7, a.get(e));
        // A comment alone creates an entry with 0 minutes.
        a.setComment(20240310, "note");
        assertEquals(0, a.get(day(20240310)));
        assertEquals("note", a.entries.get(20240310).getComment());
    }

    @Test
    public void aTaskSumsTheTimesOfItsSubtree() {
        final TaskNode parent = TaskNode.create();
        final TaskNode child = TaskNode.create();
        final TaskNode grandchild = TaskNode.create();
        parent.addChild(child);
        child.addChild(grandchild);
        final CalendarDay d = day(20240305);
        parent.times.set(d, 1);
        child.times.set(d, 2);
        grandchild.times.set(d, 4);
        grandchild.times.set(day(20240306), 8);
        // The parent's own 1 plus the child's 2 and the grandchild's 4 give 7; the grandchild's 8
        // on the next day is not counted.
        assertEquals(7, parent.getTotalMinutes(d));
        assertEquals(7, parent.collectSubtreeTimes().get(d));
        assertEquals(8, parent.collectSubtreeTimes().get(day(20240306)));
        // The grandchild has child and parent above it.
        assertEquals(2, grandchild.getAncestorCount());
    }
}
