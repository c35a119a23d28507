/*
 * Derives a String through DataComponent.createString from a PaymentConfig drawn from an untyped
 * Provider, and checks it with Preconditions.checkNotNull. Each get() fetches the PaymentConfig
 * again and recomputes the String. A settingsProvider that yields another type throws
 * ClassCastException at the cast.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.payment2.PaymentConfig;

public final class StringProvider implements Factory {
    
    private final DataComponent component;
    private final Provider settingsProvider;
    
    public StringProvider(DataComponent component, Provider settingsProvider) {
        this.component = component;
        this.settingsProvider = settingsProvider;
    }
    
    public static StringProvider create(DataComponent component, Provider settingsProvider) {
        return new StringProvider(component, settingsProvider);
    }
    
    public static String provideString(DataComponent component, PaymentConfig settings) {
        return Preconditions.checkNotNull(component.createString(settings));
    }
    
    @Override
    public String get() {
        return provideString(component, (PaymentConfig) settingsProvider.get());
    }
}
