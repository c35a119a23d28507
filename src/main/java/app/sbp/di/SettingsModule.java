/*
 * Static provider for SbpPayments: it forwards the PaymentApi, PaymentCoordinator2,
 * SharedPreferences and PollingController to SbpModule.providePaymentUseCase. It then casts the
 * result, throwing NullPointerException if the result is null.
 */
package app.sbp.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.license.SbpPayments;
import paymentapi.PaymentApi;
import app.payments.PaymentCoordinator2;
import app.sbp.ui.PollingController;

public abstract class SettingsModule implements Factory {

    public static SbpPayments provideSettings(SbpModule module, PaymentApi paymentApi, PaymentCoordinator2 paymentCoordinator, SharedPreferences preferences, PollingController pollingController) {
        return (SbpPayments) Preconditions.checkNotNull(module.providePaymentUseCase(paymentApi, paymentCoordinator, preferences, pollingController));
    }
}
