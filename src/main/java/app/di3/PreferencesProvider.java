/*
 * Supplies SharedPreferences from PaymentComponents.getFlagsPreferences, using a Context pulled
 * from an injected untyped Provider, and checks the result with Preconditions.checkNotNull. Each
 * get() re-reads the Context and calls the component again. HandlerProvider takes
 * SharedPreferences as its last input.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;

public final class PreferencesProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider contextProvider;
    
    public PreferencesProvider(PaymentComponents component, Provider contextProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
    }
    
    public static PreferencesProvider create(PaymentComponents component, Provider contextProvider) {
        return new PreferencesProvider(component, contextProvider);
    }
    
    public static SharedPreferences providePreferences(PaymentComponents component, Context context) {
        return Preconditions.checkNotNull(component.getFlagsPreferences(context));
    }
    
    @Override
    public SharedPreferences get() {
        // A contextProvider that yields anything other than a Context fails this cast with
        // ClassCastException.
        return providePreferences(component, (Context) contextProvider.get());
    }
}
