/*
 * Builds the PaymentApi through PaymentComponents.createPaymentApi from an Auth, a PayerInfo, a
 * Merchant, a PaymentCallbacksHolder and an Interceptor, then applies Preconditions.checkNotNull.
 * All five inputs come from untyped Providers that are cast in get(). ControllerProvider in turn
 * takes a PaymentApi as its first input. Nothing is cached, so each get() re-fetches every input
 * and asks the component for an API object again.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.payment2.Interceptor;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import payment.flow.PaymentCallbacksHolder;
import api.Auth;
import api.PaymentApi;

public final class SessionProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider configProvider;
    private final Provider authProvider;
    private final Provider environmentProvider;
    private final Provider clockProvider;
    private final Provider interceptorProvider;
    
    public SessionProvider(PaymentComponents component, Provider configProvider, Provider authProvider, Provider environmentProvider, Provider clockProvider, Provider interceptorProvider) {
        this.component = component;
        this.configProvider = configProvider;
        this.authProvider = authProvider;
        this.environmentProvider = environmentProvider;
        this.clockProvider = clockProvider;
        this.interceptorProvider = interceptorProvider;
    }
    
    public static SessionProvider create(PaymentComponents component, Provider configProvider, Provider authProvider, Provider environmentProvider, Provider clockProvider, Provider interceptorProvider) {
        return new SessionProvider(component, configProvider, authProvider, environmentProvider, clockProvider, interceptorProvider);
    }
    
    public static PaymentApi provideSession(PaymentComponents component, Auth auth, PayerInfo payer, Merchant merchant, PaymentCallbacksHolder callbacks, Interceptor interceptor) {
        return Preconditions.checkNotNull(component.createPaymentApi(auth, payer, merchant, callbacks, interceptor));
    }
    
    @Override
    public PaymentApi get() {
        // Field names do not match the types: configProvider must yield the Auth, authProvider the
        // PayerInfo, environmentProvider the Merchant and clockProvider the
        // PaymentCallbacksHolder, while interceptorProvider gives the Interceptor. Only position
        // counts, and a mismatch throws ClassCastException.
        return provideSession(component, (Auth) configProvider.get(), (PayerInfo) authProvider.get(), (Merchant) environmentProvider.get(), (PaymentCallbacksHolder) clockProvider.get(), (Interceptor) interceptorProvider.get());
    }
}
