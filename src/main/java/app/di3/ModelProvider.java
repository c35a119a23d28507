/*
 * Supplies the Environment from PaymentComponents.getEnvironment, checked with
 * Preconditions.checkNotNull. The provider stores only the component, so every get() reads the
 * value from it again rather than keeping one.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.payment8.Environment;

public final class ModelProvider implements Factory {
    
    private final PaymentComponents component;
    
    public ModelProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static ModelProvider create(PaymentComponents component) {
        return new ModelProvider(component);
    }
    
    public static Environment provideModel(PaymentComponents component) {
        return Preconditions.checkNotNull(component.getEnvironment());
    }
    
    @Override
    public Environment get() {
        return provideModel(component);
    }
}
