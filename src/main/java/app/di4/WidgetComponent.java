/*
 * Declares the component that injects WidgetFragment, and its factory. The factory takes
 * AppDependencies, the three Android context objects, a PaymentApi and the isPlusEnabled flag:
 * PaymentComponent's inputs without the ResourceIdProvider.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.payment6.PaymentApi;
import app.selectmethod.WidgetFragment;

public interface WidgetComponent {
    void inject(WidgetFragment target);

    interface Factory {
        WidgetComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                PaymentApi paymentApi,
                boolean isPlusEnabled
        );
    }
}
