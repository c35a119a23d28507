package options;

/**
 * An array option reader known by its key.
 */
public abstract class ArrayOptionBase {
    public abstract String getKey();
}
