/*
 * Declares the component that injects CvvFragment. Unlike the other factories here, its factory
 * takes only AppDependencies, a MiraLinRequest and a PaymentApi.
 */
package app.di4;

import app.miralin.CvvFragment;
import app.payment6.MiraLinRequest;
import app.payment6.PaymentApi;

public interface ValidatorComponent {
    void inject(CvvFragment target);

    interface Factory {
        ValidatorComponent create(
                AppDependencies payment,
                MiraLinRequest miraLinRequest,
                PaymentApi paymentApi
        );
    }
}
