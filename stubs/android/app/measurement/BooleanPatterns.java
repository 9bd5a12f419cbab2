// Stands in for the Gservices boolean patterns of play-services-measurement (play-services-measurement is not
// served).
package app.measurement;

import java.util.regex.Pattern;

public final class BooleanPatterns {
    public static final Pattern truePattern = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern falsePattern = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);
}
