/*
 * Dagger factory for the ActionFlow that SbpModule.createSbpFlow creates. get() calls the module
 * again on every call, since this class caches nothing, and turns a null result into a
 * NullPointerException.
 */
package app.sbp.di;

import action.ActionFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory {
    private final SbpModule module;

    public ConfigFactory(SbpModule module) {
        this.module = module;
    }

    public static ConfigFactory create(SbpModule module) {
        return new ConfigFactory(module);
    }

    public static ActionFlow provideConfig(SbpModule module) {
        return Preconditions.checkNotNull(module.createSbpFlow());
    }

    @Override
    public ActionFlow get() {
        return provideConfig(this.module);
    }
}
