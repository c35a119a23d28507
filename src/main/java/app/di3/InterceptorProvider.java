package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.payment2.Interceptor;
import com.yandex.xplat.common.NetworkInterceptor;
import payment.EventReporter;
import payment.EventSink;

/**
 * Builds an Interceptor through createComponent from an EventReporter, an EventSink and a NetworkInterceptor.
 */
public final class InterceptorProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider contextProvider;
    private final Provider queryProvider;
    private final Provider loggerProvider;
    
    public InterceptorProvider(PaymentComponents component, Provider contextProvider, Provider queryProvider, Provider loggerProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
        this.queryProvider = queryProvider;
        this.loggerProvider = loggerProvider;
    }
    
    public static InterceptorProvider create(PaymentComponents component, Provider contextProvider, Provider queryProvider, Provider loggerProvider) {
        return new InterceptorProvider(component, contextProvider, queryProvider, loggerProvider);
    }
    
    public static Interceptor provideInterceptor(PaymentComponents component, EventReporter reporter, EventSink query, NetworkInterceptor logger) {
        return Preconditions.checkNotNull(component.createComponent(reporter, query, logger));
    }
    
    @Override
    public Interceptor get() {
        // contextProvider supplies the EventReporter, queryProvider the EventSink and
        // loggerProvider the NetworkInterceptor. The match is by position, the calls run left to right, and a
        // wrong type throws ClassCastException.
        return provideInterceptor(component, (EventReporter) contextProvider.get(), (EventSink) queryProvider.get(), (NetworkInterceptor) loggerProvider.get());
    }
}
