/*
 * Holds the listener list and gives it out only on the main thread: getListeners throws
 * IllegalStateException elsewhere and returns the live list itself.
 */
package com.yandex.pulse;

import monitor.ListenerSource;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class ListenerRegistry implements ListenerSource {

    private final List listeners = new ArrayList();

    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    List getListeners() {
        checkMainThread();
        return listeners;
    }
}
