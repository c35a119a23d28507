package com.yandex.plus.core.data.pay;

import payments.SupportedFeatures;

/**
 * The payment kit's methods, as the pay core sees them (implemented by
 * payment.methods.PaymentMethodsFacadeImpl). Java, so that Kotlin callers read it as a property.
 */
public interface PlusPaymentMethodsFacade {
    /** What the kit can pay with on this device (e.g. SBP). */
    SupportedFeatures getSupportedFeatures();
}
