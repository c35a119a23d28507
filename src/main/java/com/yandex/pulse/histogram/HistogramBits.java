/*
 * Splits an int into two 16-bit halves and packs two halves back into one.
 */
package com.yandex.pulse.histogram;

abstract class HistogramBits {
    static int getLow16(int n) {
        return n & 0xFFFF;
    }

    static int getHigh16(int n) {
        return (n >>> 16) & 0xFFFF;
    }

    static int pack16(int low, int high) {
        return low | (high << 16);
    }
}
