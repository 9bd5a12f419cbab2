package app.search.listeners;

import java.util.Locale;
import java.util.Objects;

/**
 * String helpers.
 */
public final class TextUtilsKt {

    /**
     * Lower-cases {@code text} with the default locale and compares it with {@code expected}.
     * {@code localeLabel} and {@code resultLabel} are not used.
     */
    public static boolean equalsIgnoreCase(String localeLabel, String text, String resultLabel, String expected)
    {
        Locale lc = Locale.getDefault();
        // Only text is lower-cased, so expected must already be lower case to match. A null text
        // throws.
        String lowerCase = text.toLowerCase(lc);
        return Objects.equals(lowerCase, expected);
    }
}
