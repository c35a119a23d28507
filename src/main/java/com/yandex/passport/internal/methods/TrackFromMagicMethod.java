/*
 * Singleton FlaggedMethod built with "track_from_magic" and true, reachable only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class TrackFromMagicMethod extends FlaggedMethod {
    public static final TrackFromMagicMethod INSTANCE = new TrackFromMagicMethod();
    private TrackFromMagicMethod() {
        super("track_from_magic", true);
    }
}
