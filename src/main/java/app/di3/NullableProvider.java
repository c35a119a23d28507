/*
 * Runs DataComponent.ensureLoaded for its effect and binds an Optional slot, and get() reaches the
 * static method through resolve(). Unlike the other factories here, no null check is applied to
 * the result.
 */
package app.di3;

import support.Optional;
import internal.Factory;

public final class NullableProvider implements Factory {
    
    private final DataComponent component;
    
    public NullableProvider(DataComponent component) {
        this.component = component;
    }
    
    public static NullableProvider create(DataComponent component) {
        return new NullableProvider(component);
    }
    
    // Only runs the component's side effect; this binding always yields null.
    public static Optional provideNull(DataComponent component) {
        component.ensureLoaded();
        // Callers receive a plain null rather than an Optional instance, so any use of the result
        // must test for null first.
        return null;
    }
    
    public Optional resolve() {
        return provideNull(component);
    }
    
    @Override
    public Object get() {
        return resolve();
    }
}
