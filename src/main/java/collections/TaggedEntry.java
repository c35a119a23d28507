/*
 * Abstract subclass of AbstractTagged that declares no members of its own.
 */
package collections;

public abstract class TaggedEntry extends AbstractTagged {
}
