/*
 * Turns an Environment from modelProvider into a PaymentConfig via
 * PaymentFactory.createLibraryBuildConfig. get() casts the provider value and calls the static
 * provideRequestInfo, which returns the module's result through Preconditions.e; PaymentConfig is
 * the type several other factories here take as input.
 */
package app.di;

import app.payment2.PaymentConfig;
import app.payment8.Environment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RequestInfoFactory implements Factory {
  private final PaymentFactory module;

  private final Provider modelProvider;

  public RequestInfoFactory(PaymentFactory module, Provider modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static RequestInfoFactory create(PaymentFactory module, Provider modelProvider) {
    return new RequestInfoFactory(module, modelProvider);
  }

  public static PaymentConfig provideRequestInfo(PaymentFactory module, Environment env) {
    return Preconditions.e(
        module.createLibraryBuildConfig(env));
  }

  @Override
  public PaymentConfig get() {
    return provideRequestInfo(module, (Environment) modelProvider.get());
  }
}
