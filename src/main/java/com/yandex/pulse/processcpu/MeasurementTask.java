/*
 * Runs one sampling pass. start hands runMeasurement to the executor, which at background priority
 * refreshes the running-process list, gives pids to names still waiting for one, then reads /proc
 * stats for every known pid. The three collections are filled on that worker thread and passed as
 * they are to the ResultListener through the MessageHandler, whose message is sent even if
 * measuring throws. cancel only sets a flag: it stops a task that has not begun and suppresses the
 * callback, but does not interrupt a read already in progress.
 */
package com.yandex.pulse.processcpu;

import android.content.Context;
import android.os.Binder;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.yandex.pulse.histogram.Histogram;
import com.yandex.pulse.histogram.HistogramFactory;
import com.yandex.pulse.utils.MessageHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import monitoring.State;

class MeasurementTask {

    // Holder class so the histogram is created on first use
    private static abstract class HistogramHolder {
        static final Histogram APP_PROCESS_COUNT_HISTOGRAM =
                HistogramFactory.linearHistogramByName("ApplicationProcessCount", 49);
    }

    public interface ResultListener {
        void onMeasured(Set trackedProcessNames,
                        Map trackedProcessPids,
                        Map results,
                        long uptime,
                        State params);
    }

    @Keep
    private final MessageHandler.Callback mHandlerCallback = msg -> onHandlerMessage(msg);
    private final MessageHandler handler = new MessageHandler(mHandlerCallback);

    private final Set pendingProcessNames;
    private final Map processPids;
    private final Map results;
    private final Context context;
    private final ResultListener resultListener;
    private final State params;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    private long startUptime;

    public MeasurementTask(final Context context,
                           final ResultListener resultListener,
                           final Set trackedProcessNames,
                           Map lastPidMap,
                           final State params) {
        this.context = context;
        this.resultListener = resultListener;
        // Names with no known pid. A name leaves this set when it gains a pid and comes back when
        // that pid stops matching; the copy keeps the caller's set unchanged.
        this.pendingProcessNames = new ArraySet(trackedProcessNames);
        this.processPids = new ArrayMap(lastPidMap.size());
        // we may possibly find some old pids here
        this.processPids.putAll(lastPidMap);
        this.results = new ArrayMap();
        this.params = params;
    }

    private void measure() {
        updateTrackedProcesses();
        collectProcessStats();
    }

    private void collectProcessStats() {
        // Taken before any probe, so the uptime paired with these samples marks the start of the
        // reads.
        startUptime = uptimeMillis();

        Iterator iterator = processPids.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry trackedProcess = (Map.Entry) iterator.next();
            final String processName = (String) trackedProcess.getKey();

            ProcessProbe probe = createProbe((Integer) trackedProcess.getValue());

            // A missing /proc entry, or a cmdline that no longer equals the name, means the
            // process is gone or its pid now belongs to another process. The name returns to
            // pending, and because updateTrackedProcesses already ran, it gets a new pid only on
            // the next task.
            if (!probe.exists() || !processName.equals(probe.readCmdline())) {
                pendingProcessNames.add(processName);
                iterator.remove();
                continue;
            }

            ProcessStats stat = probe.snapshot();
            results.put(processName, stat);
        }
    }

    private void logProcessCount(final Map pidMap) {
        final int readyProcessCount;
        final String appPackage = context.getPackageName();
        // Counts the app's own processes: for package "com.example", both "com.example" and
        // "com.example:remote" match, while "com.example.other" does not.
        final String prefix = appPackage + ":";
        int result = 0;

        Iterator iterator = pidMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            String processName = (String) pair.getKey();

            if (processName.equals(appPackage) || processName.startsWith(prefix)) {
                result++;
            }
        }

        readyProcessCount = result;

        HistogramHolder.APP_PROCESS_COUNT_HISTOGRAM.addSample(readyProcessCount);
    }

    private void onHandlerMessage(Message msg) {
        // cancel may be called from another thread; a cancelled task delivers nothing, so the
        // monitor never receives results from a task it replaced.
        if (cancelled.get()) {
            return;
        }

        resultListener.onMeasured(pendingProcessNames, processPids, results, startUptime, params);
    }

    public void cancel() {
        cancelled.set(true);
    }

    ProcessProbe createProbe(final int pid) {
        return new ProcessProbe(pid);
    }

    @WorkerThread
    public void updateTrackedProcesses() {
        Map newPidMap = getProcessPids();
        // The process count is logged on every run, even when no name is pending.
        logProcessCount(newPidMap);

        if (pendingProcessNames.isEmpty()) {
            return;
        }

        Iterator iterator = newPidMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            String processName = (String) pair.getKey();
            Integer pid = (Integer) pair.getValue();

            // Only pending names are matched here; names that already have a pid keep it and are
            // rechecked in collectProcessStats.
            if (pendingProcessNames.contains(processName)) {
                pendingProcessNames.remove(processName);
                processPids.put(processName, pid);
            }
        }
    }

    @WorkerThread
    void runMeasurement() {
        if (cancelled.get()) {
            return;
        }

        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            measure();

            Binder.flushPendingCommands();
        } finally {
            // Sent from finally so the listener gets whatever was collected even when reading
            // throws; the exception still propagates to the executor.
            handler.sendEmptyMessage(0);
        }
    }

    @WorkerThread
    Map getProcessPids() {
        return ProcessListReader.getRunningProcessPids(context);
    }

    long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public void start(Executor executor) {
        executor.execute(this::runMeasurement);
    }
}
