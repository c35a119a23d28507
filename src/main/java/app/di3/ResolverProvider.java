/*
 * Supplies the Resolver returned by PaymentComponents.createParams, after
 * Preconditions.checkNotNull. FactoryProvider, HandlerProvider and HttpClientProvider each take a
 * Resolver. This factory keeps nothing, so every get() calls the component again.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import payment.Resolver;

public final class ResolverProvider implements Factory {
    
    private final PaymentComponents component;
    
    public ResolverProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static ResolverProvider create(PaymentComponents component) {
        return new ResolverProvider(component);
    }
    
    public static Resolver provideResolver(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createParams());
    }
    
    @Override
    public Resolver get() {
        return provideResolver(component);
    }
}
