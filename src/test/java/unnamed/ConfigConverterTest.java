package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;

import org.junit.Test;

/** The converters the configuration load uses: ProjectXml.convert over NativeConverterFactory and SafeStringParser. */
public class ConfigConverterTest {
    @Test
    public void textInTheSavedFormConverts() {
        final foreach xml = new foreach();
        assertEquals(Boolean.TRUE, xml.convert(Boolean.class, "TRUE"));
        assertEquals(Boolean.FALSE, xml.convert(Boolean.class, "yes"));
        assertEquals(-12, xml.convert(Integer.class, "-12"));
        assertEquals(new Dimension(640, 480), xml.convert(Dimension.class, "640 480"));
        assertEquals(new Point(-3, 4), xml.convert(Point.class, "-3 4"));
        assertEquals(bk.MM, xml.convert(bk.class, "2"));
        assertEquals(x.PLAIN, xml.convert(x.class, "PLAIN"));
        assertFalse(xml.hadError);
    }

    @Test
    public void badTextGivesNullAndHadError() {
        final Object[][] cases = {{Integer.class, "x"}, {Integer.class, "99999999999"}, {Dimension.class, "640"},
            {Dimension.class, "a b"}, {Point.class, "3,4"}, {bk.class, "3"}, {bk.class, "HHMM"}, {x.class, "plain"}};
        for (final Object[] c : cases) {
            final foreach xml = new foreach();
            assertNull(c[1].toString(), xml.convert((Class<?>) c[0], (String) c[1]));
            assertTrue(c[1].toString(), xml.hadError);
        }
    }

    /** A missing element gives null text: null back, but no error. */
    @Test
    public void missingTextIsNoError() {
        final foreach xml = new foreach();
        assertNull(xml.convert(Integer.class, null));
        assertFalse(xml.hadError);
    }

    /** A type without converter is a programming error (Z reads strings itself). */
    @Test(expected = UnreachableCodeException.class)
    public void typeWithoutConverterThrows() {
        new foreach().convert(String.class, "a");
    }
}
