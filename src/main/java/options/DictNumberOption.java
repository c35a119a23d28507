/*
 * Singleton DictOptionBase subclass whose only specialization is returning the key
 * getOptNumberFromDict; the private constructor keeps INSTANCE unique.
 */
package options;

public final class DictNumberOption extends DictOptionBase {
    public static final DictNumberOption INSTANCE = new DictNumberOption();

    private static final String KEY = "getOptNumberFromDict";

    private DictNumberOption() {
    }

    @Override
    public String getKey() {
        return KEY;
    }
}
