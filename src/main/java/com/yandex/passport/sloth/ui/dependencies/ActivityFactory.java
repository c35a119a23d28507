package com.yandex.passport.sloth.ui.dependencies;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The activity the web screen shows in. Read from the host's SlothDependencies on every get().
 */
public final class ActivityFactory implements Factory<Activity> {
  private final SlothDependencies dependencies;

  public ActivityFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public Activity get() {
    return provide(dependencies);
  }

  public static ActivityFactory create(SlothDependencies dependencies) {
    return new ActivityFactory(dependencies);
  }

  public static Activity provide(SlothDependencies dependencies) {
    return Preconditions.checkNotNullFromComponent(dependencies.getActivity());
  }
}
