/*
 * Abstract subclass of AbstractPrefixed that declares no members of its own.
 */
package collections;

abstract class PrefixedReader extends AbstractPrefixed {
}
