/*
 * Dagger factory that creates a SlothController from a SlothReporter, SlothSettings and
 * SlothParams. get resolves all three providers and passes the results to the static
 * createController. Repeated gets build separate controllers because nothing here caches.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.SlothReporter;
import com.yandex.passport.sloth.SlothSettings;
import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<SlothController> {
  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothSettings> settingsProvider;

  private final Provider<SlothParams> paramsProvider;

  public ControllerFactory(Provider<SlothReporter> reporterProvider,
      Provider<SlothSettings> settingsProvider, Provider<SlothParams> paramsProvider) {
    this.reporterProvider = reporterProvider;
    this.settingsProvider = settingsProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public SlothController get() {
    // Each get pulls fresh values from the three providers in reporter, settings, params order
    // before constructing.
    return createController(reporterProvider.get(), settingsProvider.get(), paramsProvider.get());
  }

  public static ControllerFactory create(Provider<SlothReporter> reporterProvider,
      Provider<SlothSettings> settingsProvider, Provider<SlothParams> paramsProvider) {
    return new ControllerFactory(reporterProvider, settingsProvider, paramsProvider);
  }

  /**
   * Also usable without Dagger: it simply forwards the three values to the SlothController
   * constructor in that order.
   */
  public static SlothController createController(SlothReporter reporter, SlothSettings settings,
      SlothParams params) {
    return new SlothController(reporter, settings, params);
  }
}
