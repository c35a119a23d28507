/*
 * Supplies the Auth that PaymentComponents.createApiFactory returns, after passing it through
 * Preconditions.checkNotNull. No result is stored, so every get() calls the component again.
 * Whether callers share one Auth depends on that method.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import api.Auth;

public final class AuthProvider implements Factory {
    
    private final PaymentComponents component;
    
    public AuthProvider(PaymentComponents component) {
        this.component = component;
    }
    
    public static AuthProvider create(PaymentComponents component) {
        return new AuthProvider(component);
    }
    
    public static Auth provideAuth(PaymentComponents component) {
        return Preconditions.checkNotNull(component.createApiFactory());
    }
    
    @Override
    public Auth get() {
        // Reuses the static method, so instance callers and static callers go through the same
        // null check.
        return provideAuth(component);
    }
}
