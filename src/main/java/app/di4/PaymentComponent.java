/*
 * Declares the component that injects PaymentSheetFragment, and its factory. The factory takes
 * AppDependencies, the three Android context objects, a ResourceIdProvider, a PaymentApi and the
 * Plus flag. SheetComponentBuilder implements this factory.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.payment6.PaymentApi;
import app.resources.ResourceIdProvider;
import navstate.PaymentSheetFragment;

public interface PaymentComponent {
    void inject(PaymentSheetFragment target);

    interface Factory {
        PaymentComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                ResourceIdProvider resourceIdProvider,
                PaymentApi paymentApi,
                boolean isPlusEnabled
        );
    }
}
