/*
 * Produces CvvViewModelFactory by passing a coordinator, a FetchMiraLinUseCase, an
 * ActionFlowReceiver, a PaymentApi and a ResourceProvider to
 * MiraLinProviders.provideMiraLinInteractor. ValidatorComponentImpl calls it on each CvvFragment
 * injection.
 */
package app.di4;

import action.ActionFlowReceiver;
import app.miralin.CvvViewModelFactory;
import app.license.FetchMiraLinUseCase;
import paymentapi.PaymentApi;
import paymentapi.PaymentCoordinator;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideControllerFactory implements Factory<CvvViewModelFactory> {
  /**
   * Built from MiraLinProviders. The request comes from ValidatorComponent.Factory.create; the
   * other inputs come from AppDependencies or other providers.
   */
  public static CvvViewModelFactory provideController(MiraLinProviders instance,
      PaymentCoordinator miraLinRequest, FetchMiraLinUseCase interactor,
      ActionFlowReceiver actionFlow, PaymentApi paymentApi, ResourceProvider resourceProvider) {
    // Forwards the arguments unchanged and in the same order. A null return becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMiraLinInteractor(miraLinRequest, interactor, actionFlow, paymentApi, resourceProvider));
  }
}
