/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. Each task is
 * wrapped to lower its thread to background priority, run, flush pending Binder commands, and then
 * hand the next queued task to the delegate.
 */
package com.yandex.pulse.metrics;

import android.os.Binder;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque queue = new ArrayDeque();
    private Runnable activeTask;

    public SerialExecutor(Executor executor) {
        delegate = executor;
    }

    private void scheduleNext() {
        synchronized (queue) {
            activeTask = (Runnable) queue.poll();
            if (activeTask != null) {
                delegate.execute(activeTask);
            }
        }
    }

    @Override
    public void execute(final Runnable runnable) {
        synchronized (queue) {
            queue.offer((Runnable) () -> {
                try {
                    // Queued tasks run at background priority
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                    Binder.flushPendingCommands();
                } finally {
                    // Sits in finally so that a throwing task still starts the next one and the
                    // queue does not stall.
                    scheduleNext();
                }
            });
            // A null active task means nothing is running, so the new task starts at once;
            // otherwise it waits until the running one finishes.
            if (activeTask == null) {
                scheduleNext();
            }
        }
    }
}
