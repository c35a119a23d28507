/*
 * Supplies the AdditionalSettings returned by PaymentComponents.getAdditionalSettings, after
 * Preconditions.checkNotNull. Only the component reference is held, so each get() reads the
 * settings from the component again instead of returning a stored value.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.model.AdditionalSettings;

public final class FormatterProvider implements Factory {
    
    private final PaymentComponents component;
    
    public FormatterProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static FormatterProvider create(PaymentComponents component) {
        return new FormatterProvider(component);
    }
    
    public static AdditionalSettings provideFormatter(PaymentComponents component) {
        return Preconditions.checkNotNull(component.getAdditionalSettings());
    }
    
    @Override
    public AdditionalSettings get() {
        return provideFormatter(component);
    }
}
