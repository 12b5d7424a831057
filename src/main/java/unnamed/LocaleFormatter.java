package unnamed;

import java.util.Locale;

/**
 * A formatter which is able to format locales
 */
public final class LocaleFormatter implements ValueFormatter {

    LocaleFormatter() {
    }

    /**
     * The value must be a Locale or the cast throws; the result is the language name in the
     * default locale.
     */
    @Override
    public final String format(final Object locale) {
        return ((Locale)locale).getDisplayLanguage();
    }
}
