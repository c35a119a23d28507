/*
 * Static provider for the SbpPaymentViewModel: it forwards nine dependencies to
 * SbpModule.provideSbpViewModel and throws NullPointerException on a null result. The two String
 * parameters, str and str2, are passed on in the slots they arrive in, so swapping them at a call
 * site still compiles but hands each to the module in the other's place.
 */
package app.sbp.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.license.FetchSbpScreenUseCase;
import app.license.SbpPayments;
import app.sbp.SbpOperation;
import ids.ResIdProvider;
import app.sbp.ui.PollingController;
import app.screen.SbpPaymentContract;
import payment.EventReporter;

public abstract class PaymentModule implements Factory {

    public static SbpPaymentContract.SbpPaymentViewModel providePayment(SbpModule module, SbpPayments payments, FetchSbpScreenUseCase fetchScreenUseCase, String str, SbpOperation sbpOperation, SharedPreferences preferences, String str2, ResIdProvider resIdProvider, EventReporter eventReporter, PollingController pollingController) {
        return (SbpPaymentContract.SbpPaymentViewModel) Preconditions.checkNotNull(module.provideSbpViewModel(payments, fetchScreenUseCase, str, sbpOperation, preferences, str2, resIdProvider, eventReporter, pollingController));
    }
}
