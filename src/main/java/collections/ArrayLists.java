/*
 * Wraps an array as a fixed-size List backed by it, through Arrays.asList.
 */
package collections;

import java.util.Arrays;
import java.util.List;

abstract class ArrayLists {
    static List asList(Object[] objArr) {
        return Arrays.asList(objArr);
    }
}
