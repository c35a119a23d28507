/*
 * Exposes one static helper that returns a throwable's stack trace in shrunk text form by
 * delegating to SlothSessionViewModel.shrinkStacktrace.
 */
package com.yandex.metrica.rtm.client;

import rtmlib.SlothSessionViewModel;

import java.io.IOException;

public class Utils {
    public static String getShrunkStacktrace(Throwable throwable) throws IOException {
        return SlothSessionViewModel.shrinkStacktrace(throwable);
    }
}
