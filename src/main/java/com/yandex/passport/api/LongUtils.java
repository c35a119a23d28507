/*
 * Returns its long argument unchanged; the abstract class has no other members.
 */
package com.yandex.passport.api;

public abstract class LongUtils {
    public static long identity(long value) {
        return value;
    }
}
