/*
 * Singleton ArrayOptionBase subclass whose only specialization is returning the key
 * getOptStringFromArray; the private constructor keeps INSTANCE unique.
 */
package options;

public final class ArrayStringOption extends ArrayOptionBase {
    public static final ArrayStringOption INSTANCE = new ArrayStringOption();

    private static final String KEY = "getOptStringFromArray";

    private ArrayStringOption() {
    }

    @Override
    public String getKey() {
        return KEY;
    }
}
