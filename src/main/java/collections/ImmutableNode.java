/*
 * Abstract subclass of AbstractNode that declares no members of its own.
 */
package collections;

public abstract class ImmutableNode extends AbstractNode {
}
