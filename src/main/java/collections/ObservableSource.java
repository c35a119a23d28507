/*
 * Abstract subclass of AbstractTree that declares no members of its own.
 */
package collections;

public abstract class ObservableSource extends AbstractTree {
}
