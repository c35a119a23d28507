/*
 * Singleton DictStringOptionBase subclass whose only specialization is returning the key
 * getOptStringFromDict; the private constructor keeps INSTANCE unique.
 */
package options;

public final class DictStringOption extends DictStringOptionBase {
    public static final DictStringOption INSTANCE = new DictStringOption();

    private static final String KEY = "getOptStringFromDict";

    private DictStringOption() {
    }

    @Override
    public String getKey() {
        return KEY;
    }
}
