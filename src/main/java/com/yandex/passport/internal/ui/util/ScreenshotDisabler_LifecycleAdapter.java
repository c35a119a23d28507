/*
 * Forwards lifecycle events from a LifecycleOwner to one ScreenshotDisabler. ON_CREATE calls
 * onCreate and ON_DESTROY calls onDestroy, while other events and every onAny pass do nothing.
 * When a MethodCallsLogger is given, each call runs only if the logger approves it by method name.
 */
package com.yandex.passport.internal.ui.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ScreenshotDisabler_LifecycleAdapter implements GeneratedAdapter {

    final ScreenshotDisabler screenshotDisabler;

    ScreenshotDisabler_LifecycleAdapter(ScreenshotDisabler screenshotDisabler) {
        this.screenshotDisabler = screenshotDisabler;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The disabler has no ON_ANY handler, so the onAny pass returns at once.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                screenshotDisabler.onCreate();
            }
            // Returning here keeps an ON_CREATE event from reaching the destroy check.
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                screenshotDisabler.onDestroy();
            }
        }
    }

}
