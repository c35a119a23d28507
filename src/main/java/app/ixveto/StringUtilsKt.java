/*
 * Turns null into the literal "no_value"; any non-null string comes back unchanged.
 */
package app.ixveto;

public abstract class StringUtilsKt {

    public static final String orNoValue(String no_value) {
        if (no_value == null) {
            no_value = "no_value";
        }
        return no_value;
    }
}
