/*
 * Dagger factory that builds an ActivityScreen from an Activity, a StringProvider and ScreenArgs.
 * get first resolves the three providers and then passes the values to the static
 * createActivityScreen. Each call makes a new ActivityScreen. SlothComponent wraps this factory in
 * DoubleCheck, which is what makes one screen per component.
 */
package com.yandex.passport.sloth.ui;

import android.app.Activity;

import com.yandex.passport.sloth.ui.dependencies.ScreenArgs;
import com.yandex.passport.sloth.ui.string.StringProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityScreenFactory implements Factory<ActivityScreen> {
  private final Provider<Activity> activityProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ScreenArgs> screenArgsProvider;

  public ActivityScreenFactory(Provider<Activity> activityProvider,
      Provider<StringProvider> stringProvider, Provider<ScreenArgs> screenArgsProvider) {
    this.activityProvider = activityProvider;
    this.stringProvider = stringProvider;
    this.screenArgsProvider = screenArgsProvider;
  }

  @Override
  public ActivityScreen get() {
    // Providers are resolved in argument order on every get, so any provider that is not scoped
    // yields a fresh value each time.
    return createActivityScreen(activityProvider.get(), stringProvider.get(), screenArgsProvider.get());
  }

  public static ActivityScreenFactory create(Provider<Activity> activityProvider,
      Provider<StringProvider> stringProvider, Provider<ScreenArgs> screenArgsProvider) {
    return new ActivityScreenFactory(activityProvider, stringProvider, screenArgsProvider);
  }

  /**
   * Direct constructor call. The argument order must match the ActivityScreen constructor.
   */
  public static ActivityScreen createActivityScreen(Activity activity,
      StringProvider stringProvider, ScreenArgs screenArgs) {
    return new ActivityScreen(activity, stringProvider, screenArgs);
  }
}
