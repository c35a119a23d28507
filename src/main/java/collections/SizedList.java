/*
 * List base whose final size() forwards to abstract computeSize; subclasses implement getElement
 * as well as get, which AbstractList leaves abstract.
 */
package collections;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class SizedList extends AbstractList implements List, KMutableList {
    public abstract int computeSize();

    public abstract Object getElement(int i);

    protected SizedList() {
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int index) {
        return getElement(index);
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return computeSize();
    }
}
