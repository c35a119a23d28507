/*
 * Abstract subclass of AbstractPooled that declares no members of its own.
 */
package collections;

public abstract class BufferedPool extends AbstractPooled {
}
