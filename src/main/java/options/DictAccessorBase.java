package options;

/**
 * A dictionary accessor known by its key, which can be switched off.
 */
public abstract class DictAccessorBase {
    public abstract String getKey();

    public abstract boolean isEnabled();
}
