/*
 * Calls ProjectXml.convert on text as it appears in the saved configuration. Well-formed text
 * gives the typed value with hadError false, and malformed text gives null and sets hadError. Null
 * text gives null with no error, and a type with no converter throws UnreachableCodeException.
 */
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
        final ProjectXml xml = new ProjectXml();
        assertEquals(Boolean.TRUE, xml.convert(Boolean.class, "TRUE"));
        // yes is not a true value: it converts to false and sets no error.
        assertEquals(Boolean.FALSE, xml.convert(Boolean.class, "yes"));
        assertEquals(-12, xml.convert(Integer.class, "-12"));
        assertEquals(new Dimension(640, 480), xml.convert(Dimension.class, "640 480"));
        assertEquals(new Point(-3, 4), xml.convert(Point.class, "-3 4"));
        // TimeFormat is read from a number, where 2 gives MM, 3 is past its three values and HHMM
        // is refused. TaskNameMode is read by its exact constant name.
        assertEquals(TimeFormat.MM, xml.convert(TimeFormat.class, "2"));
        assertEquals(TaskNameMode.PLAIN, xml.convert(TaskNameMode.class, "PLAIN"));
        assertFalse(xml.hadError);
    }

    @Test
    public void badTextGivesNullAndHadError() {
        // Each case fails in a different way: not a number, an int overflow, too few parts,
        // non-numeric parts, a comma instead of a space, an index past the TimeFormat values, a
        // name instead of an index, and a lowercase constant name.
        final Object[][] cases = {{Integer.class, "x"}, {Integer.class, "99999999999"}, {Dimension.class, "640"},
            {Dimension.class, "a b"}, {Point.class, "3,4"}, {TimeFormat.class, "3"}, {TimeFormat.class, "HHMM"}, {TaskNameMode.class, "plain"}};
        for (final Object[] c : cases) {
            // A fresh ProjectXml for each case, so hadError left over from one case cannot make
            // another pass.
            final ProjectXml xml = new ProjectXml();
            assertNull(c[1].toString(), xml.convert((Class<?>) c[0], (String) c[1]));
            assertTrue(c[1].toString(), xml.hadError);
        }
    }

    /** A missing element gives null text: null back, but no error. */
    @Test
    public void missingTextIsNoError() {
        final ProjectXml xml = new ProjectXml();
        assertNull(xml.convert(Integer.class, null));
        assertFalse(xml.hadError);
    }

    /** A type without converter is a programming error (SettingsDialog reads strings itself). */
    @Test(expected = UnreachableCodeException.class)
    public void typeWithoutConverterThrows() {
        new ProjectXml().convert(String.class, "a");
    }
}
