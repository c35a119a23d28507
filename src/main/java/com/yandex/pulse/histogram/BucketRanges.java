package com.yandex.pulse.histogram;

import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Bucket boundaries of a histogram: bucket i holds values in [range(i), range(i + 1)), so there is
 * one range more than there are buckets. Range 0 stays 0; the last one is Integer.MAX_VALUE.
 * Equal layouts are equal keys, so a group keeps one object per layout.
 */
public final class BucketRanges {
    private final int[] ranges;
    private long checksum;

    BucketRanges(int size) {
        this.ranges = new int[size];
    }

    int getBucketCount() {
        return ranges.length - 1;
    }

    int getRange(int index) {
        return ranges[index];
    }

    void setRange(int index, int value) {
        ranges[index] = value;
    }

    void updateChecksum() {
        checksum = computeChecksum();
    }

    boolean hasValidChecksum() {
        return checksum == computeChecksum();
    }

    /**
     * Index of the bucket holding value: the last i below the bucket count with range(i) <= value.
     */
    int getBucketIndex(int value) {
        int low = 0;
        int high = getBucketCount();
        while (high - low > 1) {
            int mid = (low + high) >>> 1;
            if (ranges[mid] <= value) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private long computeChecksum() {
        CRC32 crc = new CRC32();
        for (int range : ranges) {
            crc.update(range >>> 24);
            crc.update(range >>> 16);
            crc.update(range >>> 8);
            crc.update(range);
        }
        return crc.getValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BucketRanges && Arrays.equals(ranges, ((BucketRanges) other).ranges);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(ranges);
    }
}
