/*
 * Source of an iterator plus a one-argument transform on Object values.
 */
package collections;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();

    Object transform(Object value);
}
