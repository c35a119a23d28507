/*
 * Singleton StringMethod built with "stash-cell", exposed only through INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class StashCellMethod extends StringMethod {
    public static final StashCellMethod INSTANCE = new StashCellMethod();
    private StashCellMethod() {
        super("stash-cell");
    }
}
