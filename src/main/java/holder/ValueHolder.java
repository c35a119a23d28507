/*
 * Generic base that holds a value of type T and exposes it read-only through getValue.
 */
package holder;

public abstract class ValueHolder<T> {
    private T value;

    public final T getValue() {
        return value;
    }
}
