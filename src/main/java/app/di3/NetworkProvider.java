/*
 * Supplies a Network taken from PaymentComponents.createChannel and checked with
 * Preconditions.checkNotNull. It is a different Network type from the one MarshallerProvider
 * builds and ValidatorProvider consumes. Each get() calls the component again.
 */
package app.di3;

import network.Network;
import internal.Factory;
import internal.Preconditions;

public final class NetworkProvider implements Factory {
    
    private final PaymentComponents component;
    
    public NetworkProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static NetworkProvider create(PaymentComponents component) {
        return new NetworkProvider(component);
    }
    
    public static Network provideNetwork(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createChannel());
    }
    
    @Override
    public Network get() {
        return provideNetwork(component);
    }
}
