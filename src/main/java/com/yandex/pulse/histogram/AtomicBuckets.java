/*
 * Keeps one value and its count together in a single AtomicInteger, so both change in one
 * compare-and-set. A stored 0 means an empty slot that takes the first value offered, and -1 means
 * a closed slot that refuses all adds.
 */
package com.yandex.pulse.histogram;

import java.util.concurrent.atomic.AtomicInteger;

abstract class AtomicBuckets {
    AtomicBuckets() {
    }

    /**
     * Adds i3 to the count held for value i2 and retries when another thread changed the slot
     * first. Returns false when the slot is closed, holds a different value, or the count would
     * leave 0..65535; for example, a count of 65530 plus 10 fails.
     */
    static boolean addPacked(AtomicInteger atomicInteger, int i2, int i3) {
        int i4;
        int i5;
        if (i3 == 0) {
            return true;
        }
        if (i3 < -65535 || i3 > 65535 || i2 > 65535) {
            return false;
        }
        do {
            i5 = atomicInteger.get();
            if (i5 == -1) {
                return false;
            }
            int current = i5;
            if (i5 == 0) {
                current = HistogramBits.pack16(i2, 0);
            } else if (HistogramBits.getLow16(i5) != i2) {
                return false;
            }
            int high16 = HistogramBits.getHigh16(current) + i3;
            if (high16 < 0 || high16 > 65535 || (i4 = HistogramBits.pack16(i2, high16)) == -1) {
                return false;
            }
        } while (!atomicInteger.compareAndSet(i5, i4));
        return true;
    }

    static int getAndResetPacked(AtomicInteger atomicInteger, boolean z) {
        // With z true the slot is closed, so later addPacked calls fail; a closed slot reads as 0
        // here and in peekPacked.
        int andSet = atomicInteger.getAndSet(z ? -1 : 0);
        if (andSet == -1) {
            return 0;
        }
        return andSet;
    }

    static int peekPacked(AtomicInteger atomicInteger) {
        int i2 = atomicInteger.get();
        return i2 == -1 ? 0 : i2;
    }
}
