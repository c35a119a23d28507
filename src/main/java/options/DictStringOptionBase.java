package options;

/**
 * A dictionary string option reader known by its key.
 */
public abstract class DictStringOptionBase {
    public abstract String getKey();
}
