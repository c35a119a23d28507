/*
 * Singleton DictAccessorBase subclass identified by the key getDict that always reports itself
 * enabled; the private constructor keeps INSTANCE the only instance.
 */
package options;

public final class DictAccessor extends DictAccessorBase {
    public static final DictAccessor INSTANCE = new DictAccessor();

    private static final String KEY = "getDict";
    private static final boolean ENABLED = true;

    private DictAccessor() {
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public boolean isEnabled() {
        return ENABLED;
    }
}
