/*
 * Builds a Cache by passing a Resolver, a PaymentConfig, a Logger and SharedPreferences to
 * PaymentComponents.createTracer, then applies Preconditions.checkNotNull. Each input comes from
 * its own untyped Provider and is cast in get(). No result is kept, so every get() re-reads all
 * four inputs and calls the component again.
 */
package app.di3;

import android.content.SharedPreferences;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.payment2.PaymentConfig;
import app.tracing.Cache;
import payment.Resolver;
import api.Logger;

public final class HandlerProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider resolverProvider;
    private final Provider settingsProvider;
    private final Provider loggerProvider;
    private final Provider preferencesProvider;
    
    public HandlerProvider(PaymentComponents component, Provider resolverProvider, Provider settingsProvider, Provider loggerProvider, Provider preferencesProvider) {
        this.component = component;
        this.resolverProvider = resolverProvider;
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
        this.preferencesProvider = preferencesProvider;
    }
    
    public static HandlerProvider create(PaymentComponents component, Provider resolverProvider, Provider settingsProvider, Provider loggerProvider, Provider preferencesProvider) {
        return new HandlerProvider(component, resolverProvider, settingsProvider, loggerProvider, preferencesProvider);
    }
    
    public static Cache provideHandler(PaymentComponents component, Resolver resolver, PaymentConfig settings, Logger logger, SharedPreferences preferences) {
        return Preconditions.checkNotNull(component.createTracer(resolver, settings, logger, preferences));
    }
    
    @Override
    public Cache get() {
        // Position decides the match: resolverProvider gives the Resolver, settingsProvider the
        // PaymentConfig, loggerProvider the Logger and preferencesProvider the SharedPreferences.
        // Java evaluates arguments left to right, so when a later cast fails, the earlier
        // Providers have already been called.
        return provideHandler(component, (Resolver) resolverProvider.get(), (PaymentConfig) settingsProvider.get(), (Logger) loggerProvider.get(), (SharedPreferences) preferencesProvider.get());
    }
}
