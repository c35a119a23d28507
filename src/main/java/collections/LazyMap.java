/*
 * Map base whose entrySet, keySet, size and values are final and forward to the abstract compute
 * methods, so subclasses provide them only through those methods. Nothing is cached here; every
 * call to a view method runs the matching compute method again.
 */
package collections;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableMap;

public abstract class LazyMap extends AbstractMap implements Map, KMutableMap {
    public abstract Set computeEntries();

    public abstract Set computeKeys();

    public abstract int computeSize();

    public abstract Collection computeValues();

    protected LazyMap() {
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        return computeEntries();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        return computeKeys();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        return computeSize();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        return computeValues();
    }
}
