/*
 * Dagger factory that builds a SlothPresenterImpl from an ActivityScreen, a StringProvider and a
 * JsBridge. get resolves the three providers and hands the values to createPresenter. In
 * SlothComponent both the ActivityScreen and JsBridge providers are DoubleCheck-wrapped, so the
 * presenter receives the same bridge that the web view model and screen use.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.ui.string.StringProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<SlothPresenterImpl> {
  private final Provider<ActivityScreen> activityScreenProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<JsBridge> jsBridgeProvider;

  public PresenterFactory(Provider<ActivityScreen> activityScreenProvider,
      Provider<StringProvider> stringProvider, Provider<JsBridge> jsBridgeProvider) {
    this.activityScreenProvider = activityScreenProvider;
    this.stringProvider = stringProvider;
    this.jsBridgeProvider = jsBridgeProvider;
  }

  @Override
  public SlothPresenterImpl get() {
    // A new presenter is created per get, and any caching comes only from a DoubleCheck wrapper
    // around this factory.
    return createPresenter(activityScreenProvider.get(), stringProvider.get(), jsBridgeProvider.get());
  }

  public static PresenterFactory create(Provider<ActivityScreen> activityScreenProvider,
      Provider<StringProvider> stringProvider, Provider<JsBridge> jsBridgeProvider) {
    return new PresenterFactory(activityScreenProvider, stringProvider, jsBridgeProvider);
  }

  /**
   * The arguments go to the SlothPresenterImpl constructor in this exact order.
   */
  public static SlothPresenterImpl createPresenter(ActivityScreen activityScreen,
      StringProvider stringProvider, JsBridge jsBridge) {
    return new SlothPresenterImpl(activityScreen, stringProvider, jsBridge);
  }
}
