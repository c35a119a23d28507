/*
 * Builds RequestSmsUseCase from six providers: SendSmsCodeUseCase, ContextUtils, ErrorMapper,
 * SuggestedLanguageUseCase, CountrySuggestionUseCase and dispatchers. The SendSmsCodeUseCase slot
 * takes the type that ApiUseCaseFactory produces. create only stores providers, and get() resolves
 * all six in declaration order and passes them through newInstance to the constructor. No instance
 * is retained, so each get() builds a new one.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginUiUseCaseFactory implements Factory<RequestSmsUseCase> {
  /**
   * A use case comes first and dispatchers come last, which is the reverse of the authorize
   * factories' ordering.
   */
  private final Provider<SendSmsCodeUseCase> useCase;

  private final Provider<ContextUtils> environment;

  private final Provider<ErrorMapper> uiController;

  private final Provider<SuggestedLanguageUseCase> sharedUseCase;

  /**
   * The field holds a CountrySuggestionUseCase provider, and its value is the fifth constructor
   * argument.
   */
  private final Provider<CountrySuggestionUseCase> router;

  private final Provider<CoroutineDispatchers> dispatchers;

  /**
   * There are no null checks. A null provider throws a NullPointerException only when get()
   * dereferences it.
   */
  public LoginUiUseCaseFactory(
      Provider<SendSmsCodeUseCase> useCase,
      Provider<ContextUtils> environment,
      Provider<ErrorMapper> uiController,
      Provider<SuggestedLanguageUseCase> sharedUseCase,
      Provider<CountrySuggestionUseCase> router,
      Provider<CoroutineDispatchers> dispatchers) {
    this.useCase = useCase;
    this.environment = environment;
    this.uiController = uiController;
    this.sharedUseCase = sharedUseCase;
    this.router = router;
    this.dispatchers = dispatchers;
  }

  public static LoginUiUseCaseFactory create(Provider<SendSmsCodeUseCase> useCase,
      Provider<ContextUtils> environment, Provider<ErrorMapper> uiController,
      Provider<SuggestedLanguageUseCase> sharedUseCase, Provider<CountrySuggestionUseCase> router,
      Provider<CoroutineDispatchers> dispatchers) {
    return new LoginUiUseCaseFactory(useCase, environment, uiController, sharedUseCase, router, dispatchers);
  }

  /**
   * The values are forwarded positionally. With six distinct types, an ordering that disagrees
   * with RequestSmsUseCase's constructor does not compile.
   */
  public static RequestSmsUseCase newInstance(SendSmsCodeUseCase useCase,
      ContextUtils environment, ErrorMapper uiController,
      SuggestedLanguageUseCase sharedUseCase, CountrySuggestionUseCase router,
      CoroutineDispatchers dispatchers) {
    return new RequestSmsUseCase(useCase, environment, uiController, sharedUseCase, router, dispatchers);
  }

  /**
   * Java evaluates the arguments left to right. An exception from one provider leaves the later
   * providers uncalled and produces no use case.
   */
  @Override
  public RequestSmsUseCase get() {
    return newInstance(
        useCase.get(), environment.get(), uiController.get(), sharedUseCase.get(), router.get(), dispatchers.get()
    );
  }
}
