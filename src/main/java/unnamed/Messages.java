package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Holds one shared resource bundle and locale for the whole program.
 */
public final class Messages
{
    /**
     * Shared by all callers and null until setLocale first succeeds; get then fails on every key
     * and returns the key itself.
     */
    private static ResourceBundle bundle = null;

    private static Locale         locale = null;

    /**
     * Bundled Languagefile loads here
     * 
     * @return false if failured and true, if successfully
     */
    public static final boolean load()
    {
        try
        {
            // The constructor chooses the locale as a side effect; the new object is discarded.
            new Messages(); // this will set the internal language
            return true;
        }
        catch (final MissingResourceException e)
        {
            // Shown without a parent window; this method does not exit, so the caller must end the
            // program when it returns false.
            JOptionPane.showMessageDialog(null, "Languagefile can not be loaded, program will exit", "Time-Tracking-Tool - Fatal Error!", JOptionPane.ERROR_MESSAGE);
            
            return false;
        }
    }

    /**
     * Creates a new I18N object.
     * <p>
     *   Loads the lang.TTT resource bundle for the current default locale,
     *   falling back to Locale.US.
     */
    public Messages()
    {
        super();
        
        // Only the first construction chooses a locale; later ones keep the current one.
        if (Messages.locale == null)
        {
            final Locale defaultLocale = Locale.getDefault();

            try
            {
                setLocale(defaultLocale);
            }
            catch (final MissingResourceException exception)
            {
                System.err.println("Unable to load a language file for locale \""+defaultLocale+"\", using default.");
                
                // If even the US bundle is missing, getBundle throws again, which load turns into
                // the fatal dialog.
                setLocale(Locale.US);
            }
        }
    }

    /**
     * Set the locale to use for the messages.
     *
     * @param newLocale The new locale to use.
     */
    public static void setLocale(final Locale newLocale)
    {
        // Compares by identity, so an equal but separate Locale object still reloads the bundle.
        if (Messages.locale == newLocale) return;

        // Loaded before the locale fields change, so a MissingResourceException here leaves the
        // previous bundle and locale in place.
        Messages.bundle = ResourceBundle.getBundle("lang.TTT", newLocale);
        
        // Also changes the JVM default locale, which affects every other locale-dependent call.
        Locale.setDefault(newLocale);
        Messages.locale = newLocale;
    }

    /**
     * Get the locale used for the messages.
     *
     * @return Locale
     */
    public static Locale getLocale()
    {
        return Messages.locale;
    }

    /**
     * Switch to American English Locale.
     */
    public static void useUsLocale()
    {
        setLocale(Locale.US);
    }

    /**
     * Get correctly-decoded localized string for key.
     * Required because ResourceBundles storing properties file in ISO 8859-1.
     *
     * @param key
     *            The key for which the message needs to be translated.
     *
     * @return
     *            The localized string.
     */
    public static String getText(final String key)
    {
        return get(key, false);
    }

    /**
     * Get correctly-decoded localized string for key.
     * Required because ResourceBundles storing properties file in ISO 8859-1.
     *
     * @param key
     *            The key for which the message needs to be translated.
     * @param keepMnemonics
     *            The flag that signals if the mnemonics should be kept (<b>true</b>) or stripped off (<b>false</b>).
     *
     * @return
     *            The localized string.
     */
    public static String get(final String key, final boolean keepMnemonics)
    {
        // A null key gives an empty string; a missing key gives the key itself.
        if (key == null) return "";

        try
        {
            // Example of the re-decoding below: a UTF-8 'é' (bytes C3 A9) read as ISO-8859-1
            // arrives as "Ã©"; its ISO-8859-1 bytes decoded as UTF-8 give 'é' again.
            final String rawText = bundle.getString(key);
            
            // Unless Globals.isJava9OrLater is set, the text is re-decoded as UTF-8, because the bundle
            // read the file as ISO-8859-1.
            String text = Globals.isJava9OrLater ? rawText : new String(rawText.getBytes("ISO-8859-1"), "UTF-8");
            
            // Character 247 becomes a plain space.
            text = text.replace((char) 247, ' ');
    
            return keepMnemonics ? text : Messages.stripMnemonics(text);
        }
        catch (final Exception e)
        {
            // Also reached when the bundle is still null, and it covers the checked
            // UnsupportedEncodingException of the re-decoding.
            System.out.println("keine Ressource fuer String \"" + key + "\" gefunden!");
            return key;
        }
    }


    /**
     * Parses text for a mnemonic and returns it. The letter that follows the '&' is the mnemonic. To specify a literal '&', use
     * a double '&&'. If there is no mnemonic, the first character is returned; for an empty string \uFFFF is returned.
     * 
     * @param text
     *            The String to look for a mnemonic in.
     * @return The mnemonic, the first character if there is no mnemonic, or \uFFFF if text is empty.
     */
    public static char getMnemonic(final String text)
    {
        // text must not be null; its length is read directly.
        char result = '\uFFFF';

        if (text.length() > 0)
        {
            result = text.charAt(0); // default to the first character

            for (int i = 0; i < text.length(); i++)
                if (i != -1)
                {
                    // When no '&' remains, i becomes -1 and next reads charAt(0), so the first
                    // character is returned: "Exit" gives 'E', while "E&xit" gives 'x'.
                    i = text.indexOf("&", i);

                    // a trailing '&' marks nothing
                    final char next = i + 1 < text.length() ? text.charAt(i + 1) : '&';
                    
                    if (next != '&')
                    {
                        // the character after a single '&' is the mnemonic
                        result = next;
                        break;
                    }
                    i++; // past the second '&' of an escaped "&&"
                }
        }

        return result;
    }


    /**
     * Strip mnemonics from a String.
     *
     * @param text (<b>null</b> allowed)
     *        The String to strip from.
     *
     * @return
     *        The String with mnemonics stripped. If text is <b>null</b>, <b>text</b> is returned.
     */
    public static String stripMnemonics(final String text)
    {
        // Removes only the first single '&', then turns every "&&" into "&". Example: "Save &&
        // E&xit" becomes "Save & Exit".
        String result = text;
        
        if (text == null || text.isEmpty())
            return result;
        
        // skip escaped "&&" pairs
        for (int i = text.indexOf('&'); i < text.length() - 1 && i != -1; i = text.indexOf('&', i + 2))
        {
            // A single '&' in the last position is kept, because the loop stops before the last
            // character: "Save&" stays "Save&".
            final char next = text.charAt(i + 1);
            
            if (next != '&')
            {
                result = text.substring(0, i) + text.substring(i + 1);
                break;
            }
        }

        // replaceAll takes a regular expression, but "&&" holds no special characters, so it
        // matches literally.
        result = result.replaceAll("&&", "&");

        return result;
    }
}
