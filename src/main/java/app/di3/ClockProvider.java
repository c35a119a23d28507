/*
 * Supplies a Channel from PaymentComponents.createEventFlow, checked with
 * Preconditions.checkNotNull. Nothing is cached, so each get() makes a fresh call to the
 * component. Whether callers share one Channel depends on that method.
 */
package app.di3;

import channel.Channel;
import internal.Factory;
import internal.Preconditions;

public final class ClockProvider implements Factory {
    
    private final PaymentComponents component;
    
    public ClockProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static ClockProvider create(PaymentComponents component) {
        return new ClockProvider(component);
    }
    
    public static Channel provideClock(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createEventFlow());
    }
    
    @Override
    public Channel get() {
        return provideClock(component);
    }
}
