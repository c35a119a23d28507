/*
 * Builds a PaymentController through PaymentComponents.createMobileBackend from a PaymentClient
 * and an EventReporter, both taken from untyped Providers, and checks it with
 * Preconditions.checkNotNull. Nothing is stored, so each get() fetches both inputs afresh and
 * calls the component again.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import payment.EventReporter;
import payment.PaymentClient;
import payment.flow.PaymentController;

public final class ResourceProvider implements Factory {
    
    private final PaymentComponents component;
    private final Provider commandProvider;
    private final Provider environmentProvider;
    
    public ResourceProvider(PaymentComponents component, Provider commandProvider, Provider environmentProvider) {
        this.component = component;
        this.commandProvider = commandProvider;
        this.environmentProvider = environmentProvider;
    }
    
    public static ResourceProvider create(PaymentComponents component, Provider commandProvider, Provider environmentProvider) {
        return new ResourceProvider(component, commandProvider, environmentProvider);
    }
    
    public static PaymentController provideResource(PaymentComponents component, PaymentClient client, EventReporter reporter) {
        return Preconditions.checkNotNull(component.createMobileBackend(client, reporter));
    }
    
    @Override
    public PaymentController get() {
        // commandProvider must yield the PaymentClient and environmentProvider the EventReporter.
        // They are read in that order, and a mismatch throws ClassCastException.
        return provideResource(component, (PaymentClient) commandProvider.get(), (EventReporter) environmentProvider.get());
    }
}
