/*
 * Supplies the ConsoleLoggingMode read from PaymentComponents.getConsoleLoggingMode, after
 * Preconditions.checkNotNull. No value is kept, so every get() returns whatever the component
 * reports at that moment rather than a mode captured earlier.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.payment8.ConsoleLoggingMode;

public final class StoreProvider implements Factory {
    
    private final PaymentComponents component;
    
    public StoreProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static StoreProvider create(PaymentComponents component) {
        return new StoreProvider(component);
    }
    
    public static ConsoleLoggingMode provideStore(PaymentComponents component) {
        return Preconditions.checkNotNull(component.getConsoleLoggingMode());
    }
    
    @Override
    public ConsoleLoggingMode get() {
        return provideStore(component);
    }
}
