package com.yandex.pulse.utils;

import android.os.Message;

/**
 * Runs a task on the main thread after a delay, again and again: start() schedules the first run,
 * the task reports taskDone(delay) when it has finished to schedule the next one, and stop()
 * cancels what is pending. A run reported done after stop() is not rescheduled.
 */
public class RunnableScheduler {
    private static final int MSG_RUN = 0;

    private final Runnable task;
    private boolean running;
    private boolean taskRunning;

    private final MessageHandler.Callback handlerCallback = this::onMessage;
    private final MessageHandler handler = new MessageHandler(handlerCallback);

    public RunnableScheduler(Runnable task) {
        this.task = task;
    }

    private void onMessage(Message msg) {
        if (msg.what == MSG_RUN && running) {
            taskRunning = true;
            task.run();
        }
    }

    /** Schedules the task after delayMillis unless the scheduler is already running. */
    protected void start(long delayMillis) {
        if (running) {
            return;
        }
        running = true;
        if (!taskRunning) {
            schedule(delayMillis);
        }
    }

    protected void stop() {
        running = false;
        handler.removeMessages(MSG_RUN);
    }

    /** Marks the current run finished and, while running, schedules the next after delayMillis. */
    protected void taskDone(long delayMillis) {
        taskRunning = false;
        if (running) {
            schedule(delayMillis);
        }
    }

    private void schedule(long delayMillis) {
        handler.removeMessages(MSG_RUN);
        handler.sendEmptyMessageDelayed(MSG_RUN, delayMillis);
    }
}
