/*
 * Declares the injection component that fills an SbpBankSelectionFragment, and the factory that
 * builds it from app dependencies, payment objects, two strings, a themed context and a
 * ResIdProvider; PaymentComponents implements both.
 */
package payment3;

import android.view.ContextThemeWrapper;

import app.api.PaymentApi;
import app.api.PaymentCoordinator2;
import app.di4.AppDependencies;
import ids.ResIdProvider;
import app.sbp.SbpOperation;
import app.sbp.ui.SbpBankSelectionFragment;

public interface PaymentComponent {
    void inject(SbpBankSelectionFragment fragment);

    public interface PaymentComponentFactory {

        PaymentComponent create(AppDependencies request, PaymentCoordinator2 session, PaymentApi environment, SbpOperation session2, String token, String userId, ContextThemeWrapper context, ResIdProvider listener);
    }
}
