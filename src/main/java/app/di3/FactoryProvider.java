/*
 * Builds a PaymentEventReporter through PaymentComponents.createAnalytics from a Cache, a Resolver
 * and a Logger. Each input is pulled from its own untyped Provider, and the result is checked with
 * Preconditions.checkNotNull. Because get() keeps nothing, every call re-fetches the three inputs
 * and asks the component for a reporter again.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.tracing.Cache;
import payment.PaymentEventReporter;
import payment.Resolver;
import api.Logger;

public final class FactoryProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider cacheProvider;
    private final Provider resolverProvider;
    private final Provider loggerProvider;
    
    public FactoryProvider(PaymentComponents component, Provider cacheProvider, Provider resolverProvider, Provider loggerProvider) {
        this.component = component;
        this.cacheProvider = cacheProvider;
        this.resolverProvider = resolverProvider;
        this.loggerProvider = loggerProvider;
    }
    
    public static FactoryProvider create(PaymentComponents component, Provider cacheProvider, Provider resolverProvider, Provider loggerProvider) {
        return new FactoryProvider(component, cacheProvider, resolverProvider, loggerProvider);
    }
    
    public static PaymentEventReporter provideFactory(PaymentComponents component, Cache cache, Resolver resolver, Logger logger) {
        return Preconditions.checkNotNull(component.createAnalytics(cache, resolver, logger));
    }
    
    @Override
    public PaymentEventReporter get() {
        // The three Providers are read left to right in argument order. A Provider that yields
        // another type fails its cast with ClassCastException before createAnalytics runs.
        return provideFactory(component, (Cache) cacheProvider.get(), (Resolver) resolverProvider.get(), (Logger) loggerProvider.get());
    }
}
