/*
 * Supplies the Android Context from PaymentComponents.getContext, after
 * Preconditions.checkNotNull. The provider holds only the component and keeps no result, so each
 * get() asks the component for the Context again.
 */
package app.di3;

import android.content.Context;

import internal.Factory;
import internal.Preconditions;

public final class ContextProvider implements Factory {
    
    private final PaymentComponents component;
    
    public ContextProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static ContextProvider create(PaymentComponents component) {
        return new ContextProvider(component);
    }
    
    public static Context provideContext(PaymentComponents component) {
        return Preconditions.checkNotNull(component.getContext());
    }
    
    @Override
    public Context get() {
        return provideContext(component);
    }
}
