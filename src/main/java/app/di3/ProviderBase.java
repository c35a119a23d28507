/*
 * Abstract base that declares no fields and offers one static helper, which returns
 * PaymentSessionFactory.getPaymentToken after Preconditions.checkNotNull.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import app.payment8.PaymentToken;

public abstract class ProviderBase implements Factory {
    
    public static PaymentToken provideFromScope(PaymentSessionFactory component) {
        return Preconditions.checkNotNull(component.getPaymentToken());
    }
}
