/*
 * Implements ValidatorComponent. builder() returns a factory that rejects null arguments and
 * creates a component holding AppDependencies, the MiraLinRequest, a PaymentApi and its own module
 * instances. inject sets six CvvFragment fields through CvvFragmentInjector: five come from
 * AppDependencies, and one is a CvvViewModelFactory. ProvideControllerFactory builds that factory
 * from a FetchMiraLinUseCase. ProvideResolverFactory assembles the use case from a newly requested
 * PaymentRepository, a JsonLookup and the ResourceProvider from getSessionState.
 */
package app.di4;

import app.assets.JsonLookup;
import app.miralin.CvvFragment;
import app.miralin.CvvFragmentInjector;
import app.miralin.CvvViewModelFactory;
import app.license.FetchMiraLinUseCase;
import app.payment6.MiraLinRequest;
import app.payment6.PaymentApi;
import repository.PaymentRepository;
import dagger.internal.Preconditions;

public abstract class ValidatorComponentBuilder {
  /**
   * Returns a new factory on each call; the factory keeps no state of its own.
   */
  public static ValidatorComponent.Factory builder() {
    return new Builder();
  }

  private static final class Builder implements ValidatorComponent.Factory {
    @Override
    public ValidatorComponent create(AppDependencies payment, MiraLinRequest miraLinRequest,
        PaymentApi paymentApi) {
      // These checks run before any module or component is created, so a null argument throws
      // NullPointerException with nothing built.
      Preconditions.checkNotNull(payment);
      Preconditions.checkNotNull(miraLinRequest);
      Preconditions.checkNotNull(paymentApi);
      // Creates new MiraLinProviders and PaymentProviders for each component, so nothing is
      // shared with other components.
      return new ValidatorComponentImpl(new MiraLinProviders(), new PaymentProviders(), payment, miraLinRequest, paymentApi);
    }
  }

  private static final class ValidatorComponentImpl implements ValidatorComponent {
    private final MiraLinProviders miraLinProviders;

    private final PaymentProviders module;

    private final AppDependencies dependencies;

    private final MiraLinRequest miraLinRequest;

    private final PaymentApi paymentApi;

    private final ValidatorComponentImpl validatorComponentImpl = this;

    private ValidatorComponentImpl(MiraLinProviders miraLinProviders, PaymentProviders module,
        AppDependencies payment, MiraLinRequest miraLinRequestParam,
        PaymentApi paymentApiParam) {
      this.dependencies = payment;
      this.miraLinProviders = miraLinProviders;
      this.miraLinRequest = miraLinRequestParam;
      this.module = module;
      this.paymentApi = paymentApiParam;
    }

    private JsonLookup jsonLookup() {
      // The Context comes only from AppDependencies.getContext(), because
      // ValidatorComponent.Factory takes no Context.
      return ProvideHttpClientFactory.provideHttpClient(module, Preconditions.checkNotNullFromComponent(dependencies.getContext()));
    }

    private CvvViewModelFactory cvvViewModelFactory() {
      // miraLinRequest is the value passed to create, and it is used for every injection into
      // this component.
      return ProvideControllerFactory.provideController(miraLinProviders, miraLinRequest, fetchMiraLinUseCase(), Preconditions.checkNotNullFromComponent(dependencies.getCookieStore()), paymentApi, Preconditions.checkNotNullFromComponent(dependencies.getSessionState()));
    }

    private PaymentRepository paymentRepository() {
      // Reads getDivKitApi, then getDispatchers; a null from either throws NullPointerException
      // before the module is called.
      return ProvideApiFactory.provideApi(module, Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()), Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
    }

    private CvvFragment injectCvvFragment(CvvFragment instance) {
      // Setters run in order. If a getter returns null part way through, the fields set earlier
      // stay on the fragment when the NullPointerException escapes.
      CvvFragmentInjector.setActionFlowReceiver(instance, Preconditions.checkNotNullFromComponent(dependencies.getCookieStore()));
      CvvFragmentInjector.setDivConfiguration(instance, Preconditions.checkNotNullFromComponent(dependencies.getNetworkClient()));
      CvvFragmentInjector.setEventReporter(instance, Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
      // Builds FetchMiraLinUseCase, PaymentRepository and JsonLookup afresh on every injection.
      CvvFragmentInjector.setViewModelFactory(instance, cvvViewModelFactory());
      CvvFragmentInjector.setDivParsingEnvironment(instance, Preconditions.checkNotNullFromComponent(dependencies.getAnalytics()));
      // Among the fragments shown, only CvvFragment is given an ImageLoader; it comes from
      // AppDependencies.getImageLoader.
      CvvFragmentInjector.setImageLoader(instance, Preconditions.checkNotNullFromComponent(dependencies.getImageLoader()));
      return instance;
    }

    private FetchMiraLinUseCase fetchMiraLinUseCase() {
      // paymentRepository() is evaluated before jsonLookup(), which matches
      // ProvideResolverFactory's order of PaymentRepository, JsonLookup, then ResourceProvider.
      return ProvideResolverFactory.provideResolver(module, paymentRepository(), jsonLookup(), Preconditions.checkNotNullFromComponent(dependencies.getSessionState()));
    }

    @Override
    public void inject(CvvFragment id) {
      injectCvvFragment(id);
    }
  }
}
