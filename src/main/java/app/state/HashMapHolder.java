/*
 * Owns one HashMap that is created with the holder and never replaced. The static getMap hands out
 * that same instance, so changes made through it change the holder's contents.
 */
package app.state;

import java.util.HashMap;

public final class HashMapHolder {
    private final HashMap map = new HashMap<>();

    public static final HashMap getMap(HashMapHolder holder) {
        return holder.map;
    }
}
