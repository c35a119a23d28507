/*
 * Supplies a Channel from PaymentComponents.createStateFlow, checked with
 * Preconditions.checkNotNull. ClockProvider binds the same Channel type from createEventFlow, so
 * the two values are told apart only by which factory a consumer is given. Nothing is cached.
 */
package app.di3;

import channel.Channel;
import internal.Factory;
import internal.Preconditions;

public final class SchedulerProvider implements Factory {
    
    private final PaymentComponents component;
    
    public SchedulerProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static SchedulerProvider create(PaymentComponents component) {
        return new SchedulerProvider(component);
    }
    
    public static Channel provideScheduler(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createStateFlow());
    }
    
    @Override
    public Channel get() {
        return provideScheduler(component);
    }
}
