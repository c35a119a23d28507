/*
 * Supplies CardFormValidators from PaymentComponents.createLogger, after a
 * Preconditions.checkNotNull check. The provider keeps no instance, so every get() calls the
 * component again. Any sharing of one validators object is up to that method.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import payment.CardFormValidators;

public final class DispatcherProvider implements Factory {
    
    private final PaymentComponents component;
    
    public DispatcherProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static DispatcherProvider create(PaymentComponents component) {
        return new DispatcherProvider(component);
    }
    
    public static CardFormValidators provideDispatcher(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createLogger());
    }
    
    @Override
    public CardFormValidators get() {
        return provideDispatcher(component);
    }
}
