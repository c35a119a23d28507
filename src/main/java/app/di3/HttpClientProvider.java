/*
 * Builds the OkHttpClient through DataComponent.createHttpClient from seven inputs: payer info,
 * merchant, an Android Context, an EventReporter, a Resolver, a Loader and a PaymentConfig. Every
 * input arrives through an untyped Provider and is cast in get(), and the client is checked with
 * Preconditions.checkNotNull. Nothing is cached here, so each get() fetches all seven inputs and
 * asks the component for a client again. Whether one client ends up shared depends on how this
 * factory is scoped by its users.
 */
package app.di3;

import android.content.Context;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.payment2.PaymentConfig;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import okhttp3.OkHttpClient;
import payment.EventReporter;
import payment.Loader;
import payment.Resolver;

public final class HttpClientProvider implements Factory {
    
    private final DataComponent component;
    private final Provider payerInfoProvider;
    private final Provider merchantProvider;
    private final Provider contextProvider;
    private final Provider eventReporterProvider;
    private final Provider resolverProvider;
    private final Provider loaderProvider;
    private final Provider configProvider;
    
    public HttpClientProvider(DataComponent component, Provider payerInfoProvider, Provider merchantProvider, Provider contextProvider, Provider eventReporterProvider, Provider resolverProvider, Provider loaderProvider, Provider configProvider) {
        this.component = component;
        this.payerInfoProvider = payerInfoProvider;
        this.merchantProvider = merchantProvider;
        this.contextProvider = contextProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.resolverProvider = resolverProvider;
        this.loaderProvider = loaderProvider;
        this.configProvider = configProvider;
    }
    
    public static HttpClientProvider create(DataComponent component, Provider payerInfoProvider, Provider merchantProvider, Provider contextProvider, Provider eventReporterProvider, Provider resolverProvider, Provider loaderProvider, Provider configProvider) {
        return new HttpClientProvider(component, payerInfoProvider, merchantProvider, contextProvider, eventReporterProvider, resolverProvider, loaderProvider, configProvider);
    }
    
    public static OkHttpClient provideHttpClient(DataComponent component, PayerInfo payer, Merchant merchant, Context context, EventReporter reporter, Resolver resolver, Loader loader, PaymentConfig settings) {
        return Preconditions.checkNotNull(component.createHttpClient(payer, merchant, context, reporter, resolver, loader, settings));
    }
    
    @Override
    public OkHttpClient get() {
        // Casts follow argument order: payerInfoProvider to PayerInfo, merchantProvider to
        // Merchant, contextProvider to Context, eventReporterProvider to EventReporter,
        // resolverProvider to Resolver, loaderProvider to Loader and configProvider to
        // PaymentConfig. The first mismatched cast throws ClassCastException, and the component is
        // then never called.
        return provideHttpClient(component, (PayerInfo) payerInfoProvider.get(), (Merchant) merchantProvider.get(), (Context) contextProvider.get(), (EventReporter) eventReporterProvider.get(), (Resolver) resolverProvider.get(), (Loader) loaderProvider.get(), (PaymentConfig) configProvider.get());
    }
}
