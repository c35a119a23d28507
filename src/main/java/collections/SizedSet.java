/*
 * Set base whose final size() forwards to abstract computeSize; subclasses still implement
 * iterator, which AbstractSet leaves abstract.
 */
package collections;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public abstract class SizedSet extends AbstractSet implements Set, KMutableSet {
    public abstract int computeSize();

    protected SizedSet() {
    }

    @Override // java.util.AbstractCollection, java.util.AbstractSet, java.util.Set
    public final int size() {
        return computeSize();
    }
}
