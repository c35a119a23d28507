/*
 * Supplies the Y0_2 value that AppDependencies.createPrefsProvider returns, checked with
 * Preconditions.checkNotNull. RepositoryProvider takes a Y0_2 through its loggerProvider. Nothing
 * is cached, so each get() calls the component anew.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import com.yandex.xplat.common.Y0_2;

public final class LoggerProvider implements Factory {
    
    private final AppDependencies component;
    
    public LoggerProvider(AppDependencies component) {
        this.component = component;
    }
    
    public static LoggerProvider create(AppDependencies component) {
        return new LoggerProvider(component);
    }
    
    public static Y0_2 provideLogger(AppDependencies component) {
        return Preconditions.checkNotNull(component.createPrefsProvider());
    }
    
    @Override
    public Y0_2 get() {
        return provideLogger(component);
    }
}
