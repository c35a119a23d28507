package com.yandex.plus.core.data.pay;

import android.content.Context;

import payments.PaymentController;
import payments.SupportedFeatures;
import payments.User;

/**
 * The payment kit's methods, as the pay core sees them (implemented by
 * payment.methods.PaymentMethodsFacadeImpl). Java, so that Kotlin callers read it as a property.
 */
public interface PlusPaymentMethodsFacade {
    /** What the kit can pay with on this device (e.g. SBP). */
    SupportedFeatures getSupportedFeatures();

    /** A kit flow that binds an SBP token for the given payment session. */
    PaymentController createPaymentKitFlow(Context context, User user, String paymentSessionKey);

    /** A kit flow in which the user picks (or binds) a card for the given customer. */
    PaymentController createPaymentFlow(Context context, User user, String customerKey);
}
