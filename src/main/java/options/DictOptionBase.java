package options;

/**
 * A dictionary option reader known by its key.
 */
public abstract class DictOptionBase {
    public abstract String getKey();
}
