/*
 * Declares the component that injects ChallengeFragment, and its factory. The factory takes
 * AppDependencies, the three Android context objects, a ChallengerResIdProvider and a PaymentApi;
 * ReceiptComponentBuilder implements it.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.challenge.ChallengeFragment;
import app.payment6.PaymentApi;
import ui.fragment.ChallengerResIdProvider;

public interface ReceiptComponent {
    void inject(ChallengeFragment target);

    interface Factory {
        ReceiptComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                ChallengerResIdProvider challengerResIdProvider,
                PaymentApi paymentApi
        );
    }
}
