/*
 * Abstract subclass of AbstractLinked that declares no members of its own.
 */
package collections;

abstract class LinkedCursor extends AbstractLinked {
}
