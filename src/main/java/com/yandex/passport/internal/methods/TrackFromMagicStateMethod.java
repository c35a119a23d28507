/*
 * Singleton FlaggedMethod built with "track_from_magic_state" and true; the private constructor
 * leaves INSTANCE as the only instance.
 */
package com.yandex.passport.internal.methods;

public final class TrackFromMagicStateMethod extends FlaggedMethod {
    public static final TrackFromMagicStateMethod INSTANCE = new TrackFromMagicStateMethod();
    private TrackFromMagicStateMethod() {
        super("track_from_magic_state", true);
    }
}
