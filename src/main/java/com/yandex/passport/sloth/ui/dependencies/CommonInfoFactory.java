package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.common.common.CommonInfo;
import dagger.internal.Factory;

/**
 * The host application's info, if it gives it. Read from the host's SlothDependencies on every get(). May be null: the screen goes without it.
 */
public final class CommonInfoFactory implements Factory<CommonInfo> {
  private final SlothDependencies dependencies;

  public CommonInfoFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public CommonInfo get() {
    return provide(dependencies);
  }

  public static CommonInfoFactory create(SlothDependencies dependencies) {
    return new CommonInfoFactory(dependencies);
  }

  public static CommonInfo provide(SlothDependencies dependencies) {
    return dependencies.getCommonInfo();
  }
}
