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
        assertTrue(Messages.load());
    }

    private static aQ day(final int yyyyMMdd) {
        return aQ.abstract__5(yyyyMMdd);
    }

    @Test
    public void minutesAreHoursColonMinutesOrPlainMinutes() {
        assertEquals(90, bl.abstract__13("1:30"));
        assertEquals(45, bl.abstract__13("45"));
        for (final String wrong : new String[] {null, "", "x", "1:", "1:x", "1:2:3"}) {
            assertEquals(wrong, -1, bl.abstract__13(wrong));
        }
    }

    @Test
    public void timeExpressionsAddAndSubtractAndRejectMalformedInput() {
        assertEquals(Integer.valueOf(135), bl.abstract__14("1:30+45"));
        assertEquals(Integer.valueOf(120), bl.abstract__14("1:30 + 45 - 0:15"));
        assertEquals(Integer.valueOf(-10), bl.abstract__14("10 - 20"));
        for (final String wrong : new String[] {"", "abc", "1:30 +", "+5", "5 + 1:x", "1:: + 5", "5 * 2"}) {
            assertNull(wrong, bl.abstract__14(wrong));
        }
    }

    @Test
    public void calendarDaysConvertToAndFromYyyyMmDd() {
        assertEquals(20240229, day(20240229).abstract__6());
        assertEquals(20230301, day(20230229).abstract__6());
        assertEquals(20240305, aQ.abstract__4(day(20240305).abstract__7().getTime()).abstract__6());
        assertTrue(day(20240305).equals(day(20240305)));
        assertFalse(day(20240305).equals(day(20240306)));
    }

    @Test
    public void plusDaysCrossesMonthsYearsAndLeapDays() {
        assertEquals(20240101, bl.abstract__3(day(20231231), 1).abstract__6());
        assertEquals(20240229, bl.abstract__3(day(20240228), 1).abstract__6());
        assertEquals(20230301, bl.abstract__3(day(20230228), 1).abstract__6());
        assertEquals(20240229, bl.abstract__3(day(20240301), -1).abstract__6());
        assertEquals(20250115, bl.abstract__3(day(20240115), 366).abstract__6());
    }

    @Test
    public void weeksStartOnMondayAndMonthsHaveTheirLengths() {
        final bl h = bl.abstract__2();
        for (final int d : new int[] {20240226, 20240229, 20240303}) {
            assertEquals(20240226, h.mondayOf(day(d)).abstract__6());
        }
        final int[][] lengths = {{20240201, 29}, {20230201, 28}, {19000201, 28}, {20000201, 29}, {20240401, 30},
            {20241201, 31}};
        for (final int[] l : lengths) {
            h.setDate(day(l[0]));
            assertEquals(l[1], h.abstract__4());
        }
        assertEquals(12, h.getMonth(day(20241215)));
        assertEquals(2024, h.getYear(day(20241215)));
    }

    @Test
    public void daysBetweenIsTheDistanceInWholeDays() {
        assertEquals(29, bl.daysBetween(day(20240201), day(20240301)));
        assertEquals(28, bl.daysBetween(day(20230301), day(20230201)));
        assertEquals(62, bl.daysBetween(day(20231201), day(20240201)));
        assertEquals(0, bl.daysBetween(day(20240201), day(20240201)));
    }

    @Test
    public void datesAreParsedDayFirstOrYearFirstAndFormattedDayMonthYear() throws Exception {
        final bl h = bl.abstract__2();
        for (final String text : new String[] {"5.3.24", "05.03.2024", "2024.03.05"}) {
            assertTrue(text, h.abstract__9(text));
            assertEquals(20240305, aQ.abstract__3(h.calendar).abstract__6());
        }
        for (final String wrong : new String[] {null, "5.3", "ab.cd.ef", "-1.2.2024", "5-3-2024"}) {
            assertFalse(wrong, h.abstract__9(wrong));
        }
        assertEquals("05.03.2024", bl.abstract__10(20240305));
        try {
            bl.abstract__10(0);
            throw new AssertionError();
        } catch (final IllegalArgumentException expected) {
            // a packed date must be positive
        }
        // Statistics loads format dates on their own threads while the event thread does too.
        final String[] wrong = new String[1];
        final Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            final int year = 2000 + t;
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 20000 && wrong[0] == null; i++) {
                    final int date = year * 10000 + (i % 12 + 1) * 100 + i % 28 + 1;
                    final String text = bl.abstract__10(date);
                    if (!text.equals(String.format("%02d.%02d.%d", date % 100, date / 100 % 100, year))) {
                        wrong[0] = text;
                    }
                }
            });
            threads[t].start();
        }
        for (final Thread t : threads) {
            t.join();
        }
        assertNull(wrong[0]);
    }

    @Test
    public void timeFormatsShowMinutesWithTheSignInFront() {
        assertEquals(Arrays.asList(bk.HHMM, bk.HMM, bk.MM), bk.abstract__3);
        assertEquals("01:15", bk.HHMM.abstract__2(75));
        assertEquals("1:15", bk.HMM.abstract__2(75));
        assertEquals("75", bk.MM.abstract__2(75));
        assertEquals("-01:15", bk.HHMM.abstract__2(-75));
        assertEquals("-1:15", bk.HMM.abstract__2(-75));
        assertEquals("-75", bk.MM.abstract__2(-75));
        assertEquals("H:MM", bk.HMM.toString());
    }

    @Test
    public void stockAddsSetsAndMergesMinutesPerDay() {
        final A a = new A();
        final aQ d = day(20240305);
        final aQ e = day(20240306);
        assertEquals(0, a.get(d));
        assertTrue(a.abstract__3(d, 30));
        assertTrue(a.abstract__3(d, 15));
        assertEquals(45, a.get(d));
        assertTrue(a.abstract__3(d, -45));
        assertTrue(a.entries.isEmpty());
        a.abstract__4(d, 10);
        a.abstract__4(d, 20);
        a.abstract__4(d, 0);
        assertEquals(20, a.get(d));
        final A b = new A();
        b.abstract__4(d, 5);
        b.abstract__4(e, 7);
        a.abstract__2(b);
        assertEquals(25, a.get(d));
        assertEquals(7, a.get(e));
        a.abstract__8(20240310, "note");
        assertEquals(0, a.get(day(20240310)));
        assertEquals("note", a.entries.get(20240310).abstract__2());
    }

    @Test
    public void aTaskSumsTheTimesOfItsSubtree() {
        final v parent = v.abstract__2();
        final v child = v.abstract__2();
        final v grandchild = v.abstract__2();
        parent.abstract__4(child);
        child.abstract__4(grandchild);
        final aQ d = day(20240305);
        parent.abstract__2.abstract__4(d, 1);
        child.abstract__2.abstract__4(d, 2);
        grandchild.abstract__2.abstract__4(d, 4);
        grandchild.abstract__2.abstract__4(day(20240306), 8);
        assertEquals(7, parent.abstract__8(d));
        assertEquals(7, parent.abstract__5().get(d));
        assertEquals(8, parent.abstract__5().get(day(20240306)));
        assertEquals(2, grandchild.boolean__2());
    }
}
