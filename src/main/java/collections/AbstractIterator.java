/*
 * Base for read-only iterators: the subclass makes one element per computeNext call and reports it
 * with setNext, or ends the sequence with endOfData. hasNext and next share the state field and a
 * one-element buffer, so an element is computed once however often hasNext is called before next.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class AbstractIterator implements Iterator, KMappedMarker {
    private Object next;
    /**
     * 0 means nothing buffered, 1 means next holds an unread element, 2 means the end was reached,
     * and 3 is set while computeNext runs and stays if it calls neither setter.
     */
    private int state;

    private final boolean tryComputeNext() {
        this.state = 3;
        computeNext();
        return this.state == 1;
    }

    protected abstract void computeNext();

    protected final void endOfData() {
        this.state = 2;
    }

    protected final void setNext(Object obj) {
        this.next = obj;
        this.state = 1;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        int i = this.state;
        if (i == 0) {
            return tryComputeNext();
        }
        if (i != 1) {
            if (i != 2) {
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Iterator
    public Object next() {
        if (this.state != 1) {
            if (this.state != 2 && tryComputeNext()) {
                this.state = 0;
                return this.next;
            }
            throw new NoSuchElementException();
        }
        this.state = 0;
        return this.next;
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
