/*
 * Collection base whose final size() forwards to abstract computeSize; subclasses still implement
 * iterator, which AbstractCollection leaves abstract.
 */
package collections;

import java.util.AbstractCollection;
import java.util.Collection;

import kotlin.jvm.internal.markers.KMutableCollection;

public abstract class SizedCollection extends AbstractCollection implements Collection, KMutableCollection {
    public abstract int computeSize();

    protected SizedCollection() {
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return computeSize();
    }
}
