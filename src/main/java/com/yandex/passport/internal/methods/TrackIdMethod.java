/*
 * Singleton FlaggedMethod built with "track_id" and true, reachable only via INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class TrackIdMethod extends FlaggedMethod {
    public static final TrackIdMethod INSTANCE = new TrackIdMethod();
    private TrackIdMethod() {
        super("track_id", true);
    }
}
