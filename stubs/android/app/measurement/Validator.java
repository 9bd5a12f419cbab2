// Stands in for the phenotype flag base of play-services-measurement (play-services-measurement is not served): a
// named flag with a default value; parse(value) reads a stored value and onParseFailure() reports one it cannot read.
package app.measurement;

import android.util.Log;

public abstract class Validator {
    public final ValidationRule rule;
    public final String name;
    public final Object defaultValue;

    public Validator(ValidationRule rule, String name, Object defaultValue) {
        this.rule = rule;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public abstract Object parse(Object value);

    public void onParseFailure() {
        Log.e("PhenotypeFlag", "Invalid value for " + name);
    }
}
