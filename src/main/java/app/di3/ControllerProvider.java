/*
 * Builds a SessionController by calling PaymentSessionFactory.createSession with a PaymentApi, a
 * PaymentCallbacksHolder and a PollingHolder, then checks the result with
 * Preconditions.checkNotNull. The three inputs come from injected Providers that are untyped, so
 * get() must cast what each returns. Nothing is cached, so each get() fetches all three inputs
 * again and asks the component for a new controller.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import payment.flow.PaymentCallbacksHolder;
import payment.flow.SessionController;
import payment.flow.PollingHolder;
import api.PaymentApi;

public final class ControllerProvider implements Factory {
    
    private final PaymentSessionFactory component;
    private final Provider sessionProvider;
    private final Provider interceptorProvider;
    private final Provider presenterProvider;
    
    public ControllerProvider(PaymentSessionFactory component, Provider sessionProvider, Provider interceptorProvider, Provider presenterProvider) {
        this.component = component;
        this.sessionProvider = sessionProvider;
        this.interceptorProvider = interceptorProvider;
        this.presenterProvider = presenterProvider;
    }
    
    public static ControllerProvider create(PaymentSessionFactory component, Provider sessionProvider, Provider interceptorProvider, Provider presenterProvider) {
        return new ControllerProvider(component, sessionProvider, interceptorProvider, presenterProvider);
    }
    
    public static SessionController provideController(PaymentSessionFactory component, PaymentApi session, PaymentCallbacksHolder interceptor, PollingHolder presenter) {
        return Preconditions.checkNotNull(component.createSession(session, interceptor, presenter));
    }
    
    @Override
    public SessionController get() {
        // Matching is by position: sessionProvider must yield the PaymentApi, interceptorProvider
        // the PaymentCallbacksHolder and presenterProvider the PollingHolder. They are called left
        // to right, and a wrong type throws ClassCastException before createSession runs.
        return provideController(component, (PaymentApi) sessionProvider.get(), (PaymentCallbacksHolder) interceptorProvider.get(), (PollingHolder) presenterProvider.get());
    }
}
