/*
 * Dagger factory for SlothJsApi with no inputs. create returns a single lazily held factory, but
 * get constructs a new SlothJsApi on every call. SlothComponent passes this factory without
 * DoubleCheck, so reuse comes only from caching the screen.
 */
package com.yandex.passport.sloth.ui;

import dagger.internal.Factory;

public final class SlothJsApiFactory implements Factory<SlothJsApi> {
  public SlothJsApiFactory() {
  }

  @Override
  public SlothJsApi get() {
    return createApi();
  }

  public static SlothJsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SlothJsApi createApi() {
    return new SlothJsApi();
  }

  private abstract static class InstanceHolder {
    private static final SlothJsApiFactory INSTANCE = new SlothJsApiFactory();
  }
}
