/*
 * Maps text to Boolean.TRUE or Boolean.FALSE by whole-string matches against two shared patterns,
 * trying the true pattern first; any other text calls onParseFailure() and yields null.
 */
package app.measurement;

public final class BooleanParser extends Validator {
    public BooleanParser(ValidationRule validationRule, String name, Boolean defaultValue) {
        super(validationRule, name, defaultValue);
    }

    @Override
    public final Object parse(Object value) {
        // Input that is not text fails this cast with ClassCastException.
        if (BooleanPatterns.truePattern.matcher((CharSequence) value).matches()) {
            return Boolean.TRUE;
        }
        if (BooleanPatterns.falsePattern.matcher((CharSequence) value).matches()) {
            return Boolean.FALSE;
        }
        onParseFailure();
        String text = (String) value;
        return null;
    }
}
