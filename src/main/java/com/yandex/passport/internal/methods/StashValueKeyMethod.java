/*
 * Singleton KeyMethod built with "stash-value"; StashValueParamMethod attaches string values to
 * this INSTANCE.
 */
package com.yandex.passport.internal.methods;

public final class StashValueKeyMethod extends KeyMethod {
    public static final StashValueKeyMethod INSTANCE = new StashValueKeyMethod();
    private StashValueKeyMethod() {
        super("stash-value");
    }
}
