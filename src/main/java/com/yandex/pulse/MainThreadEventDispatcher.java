/*
 * Forwards latency, state and report events to the main thread by posting one Runnable per event
 * on a main-looper Handler. Each Runnable reads the registry's listeners on the main thread, which
 * passes the registry's main-thread check. When no listener is registered, the posted Runnable
 * does nothing.
 */
package com.yandex.pulse;

import monitor.EventListener;
import monitor.Report;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.b_2;

import java.util.Iterator;

class MainThreadEventDispatcher implements EventListener {

    /**
     * Bound to the main looper so that getListeners, which throws off the main thread, can be
     * called inside each posted Runnable.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ListenerRegistry listeners;

    public MainThreadEventDispatcher(ListenerRegistry listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onLatency(long latencyMicro) {
        mainHandler.post(() -> {
            // any registered listener ends in an exception
            Iterator iterator = listeners.getListeners().iterator();
            // Only the first listener, if any, is reached before the throw.
            if (iterator.hasNext()) {
                b_2.a(iterator.next());
                throw null;
            }
        });
    }

    @Override
    public void onState(int state) {
        mainHandler.post(() -> {
            // any registered listener ends in an exception
            Iterator iterator = listeners.getListeners().iterator();
            if (iterator.hasNext()) {
                b_2.a(iterator.next());
                throw null;
            }
        });
    }

    @Override
    public void onReport(String type, long tsStart, long tsEnd, long tmStart, long cost, Report r) {
        mainHandler.post(() -> {
            // any registered listener ends in an exception
            Iterator iterator = listeners.getListeners().iterator();
            if (iterator.hasNext()) {
                b_2.a(iterator.next());
                throw null;
            }
        });
    }
}
