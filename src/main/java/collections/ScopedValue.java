/*
 * Abstract subclass of AbstractScope that declares no members of its own.
 */
package collections;

abstract class ScopedValue extends AbstractScope {
}
