/*
 * Produces SelectMethodInteractor by passing a FetchSelectMethodUseCase (the type
 * ProvideClientFactory makes), an EventReporter, a ResourceProvider and a PaymentApi to
 * SelectMethodProviders.provideSelectMethodInteractor. A null result raises NullPointerException.
 */
package app.di4;

import app.license.FetchSelectMethodUseCase;
import app.payment6.PaymentApi;
import app.resources3.ResourceProvider;
import app.selectmethod.SelectMethodInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideViewModelFactory implements Factory<SelectMethodInteractor> {
  public static SelectMethodInteractor provideViewModel(SelectMethodProviders instance,
      FetchSelectMethodUseCase useCase, EventReporter dispatchers,
      ResourceProvider resourceProvider, PaymentApi paymentApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelectMethodInteractor(useCase, dispatchers, resourceProvider, paymentApi));
  }
}
