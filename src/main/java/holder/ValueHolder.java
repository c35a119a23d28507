package holder;

/**
 * The field is private, so subclasses cannot assign it directly. It is read only through getValue.
 */
public abstract class ValueHolder {
    private Object value;

    public final Object getValue() {
        return value;
    }
}
