/*
 * Declares the component that injects CheckoutFragment, and its factory. The factory builds it
 * from AppDependencies plus checkout inputs: configuration, callbacks, a PaymentCoordinator, the
 * payment APIs, and the Plus and top-up flags.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.checkout2.CheckoutCallbacks;
import app.checkout2.CheckoutConfig;
import app.checkout3.CheckoutFragment;
import app.coordinator.PaymentCoordinator;
import app.payment5.PayBySbpTokenUseCase;
import app.payment6.PaymentApi;

public interface CheckoutComponent {
    void inject(CheckoutFragment target);

    interface Factory {
        /**
         * Every input is fixed when create runs, and the interface offers no way to change one
         * later. A different config, callback or flag therefore needs a new component.
         */
        CheckoutComponent create(
                AppDependencies payment,
                CheckoutConfig checkoutConfig,
                CheckoutCallbacks callbacks,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                PayBySbpTokenUseCase payBySbpToken,
                PaymentApi paymentApi,
                boolean isPlusEnabled,
                boolean isTopUpEnabled,
                PaymentCoordinator paymentCoordinator
        );
    }
}
