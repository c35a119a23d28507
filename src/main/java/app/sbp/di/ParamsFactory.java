/*
 * Dagger factory for the ClickListenerHolder from SbpModule.createSbpSubject. get() delegates to
 * the static provideParams on every call, so callers can also use that method without creating a
 * factory; a null result throws NullPointerException.
 */
package app.sbp.di;

import app.di4.ClickListenerHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParamsFactory implements Factory {
    private final SbpModule module;

    public ParamsFactory(SbpModule module) {
        this.module = module;
    }

    public static ParamsFactory create(SbpModule module) {
        return new ParamsFactory(module);
    }

    public static ClickListenerHolder provideParams(SbpModule module) {
        return Preconditions.checkNotNull(module.createSbpSubject());
    }
    @Override
    public ClickListenerHolder get() {
        return provideParams(this.module);
    }
}
