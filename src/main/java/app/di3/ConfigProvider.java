/*
 * Supplies the PayerInfo returned by PaymentComponents.getPayer, run through
 * Preconditions.checkNotNull. The provider keeps only the component reference, so every get()
 * reads the payer from the component again rather than from a stored copy.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.payment8.PayerInfo;

public final class ConfigProvider implements Factory {
    
    private final PaymentComponents component;
    
    public ConfigProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static ConfigProvider create(PaymentComponents component) {
        return new ConfigProvider(component);
    }
    
    public static PayerInfo provideConfig(PaymentComponents component) {
        return Preconditions.checkNotNull(component.getPayer());
    }
    
    @Override
    public PayerInfo get() {
        return provideConfig(component);
    }
}
