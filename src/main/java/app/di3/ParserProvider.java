/*
 * Supplies the FlagStore returned by AppDependencies.createFlagsStore, checked with
 * Preconditions.checkNotNull. ValidatorProvider takes a FlagStore as its second input. Nothing is
 * cached here, so each get() calls the component again.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.flags.FlagStore;

public final class ParserProvider implements Factory {
    
    private final AppDependencies component;
    
    public ParserProvider(AppDependencies component) {
        this.component = component;
    }
    
    public static ParserProvider create(AppDependencies component) {
        return new ParserProvider(component);
    }
    
    public static FlagStore provideParser(AppDependencies component) {
        return Preconditions.checkNotNull(component.createFlagsStore());
    }
    
    @Override
    public FlagStore get() {
        return provideParser(component);
    }
}
