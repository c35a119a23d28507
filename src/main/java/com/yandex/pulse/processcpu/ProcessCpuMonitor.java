/*
 * Drives process sampling from lifecycle events. After start registers the listener, each state
 * change cancels the running MeasurementTask and starts a new one, seeded with the names still
 * lacking a pid and the pids already known. Results return through onMeasured, which keeps those
 * sets for the next task and turns CPU tick deltas against the previous sample into usage
 * histograms and reporter calls. It also records thread counts and private memory for every
 * sample, then makes this sample the new baseline. A reset cancels the task and clears the
 * baseline, so the next sample only primes it.
 */
package com.yandex.pulse.processcpu;

import android.content.Context;

import com.yandex.pulse.ProcessCpuMonitoringParams;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import androidx.collection.ArraySet;
import monitoring.Lifecycle;
import monitoring.Reporter;
import monitoring.State;

public class ProcessCpuMonitor implements MeasurementTask.ResultListener {

    static final long FOREGROUND_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    static final long BACKGROUND_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    private final Lifecycle.Listener listener = new Lifecycle.Listener() {
        @Override
        public void onStateChanged(State state) {
            startTask(state);
        }

        @Override
        public void onReset() {
            ProcessCpuMonitor.this.onReset();
        }
    };

    private final CpuUsageRecorder cpuUsageRecorder;
    private final CpuUsageRecorder largeCpuUsageRecorder;
    private final ThreadCountRecorder threadCountRecorder;
    private final MemoryHistogramRecorder memoryRecorder;
    private final Executor executor;
    private final ProcessCpuMonitoringParams params;
    private final Reporter reporter;
    private final Context context;
    private MeasurementTask task;
    private final Lifecycle dispatcher;

    /**
     * Seeded from the keys of the configured name map; after each measurement it is replaced by
     * the task's pending set.
     */
    private Set processNames = new ArraySet();
    private Map processPids = Collections.emptyMap();

    private Map lastResults = Collections.emptyMap();
    /**
     * -1 means no baseline; it holds before the first measurement and after each reset.
     */
    private long lastUptime = -1;

    public ProcessCpuMonitor(final Context context,
                             final Lifecycle dispatcher,
                             final Executor executor,
                             final ProcessCpuMonitoringParams params,
                             final Reporter reporter) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cpuUsageRecorder = new CpuUsageRecorder();
        this.largeCpuUsageRecorder = new LargeCpuUsageRecorder();
        this.threadCountRecorder = new ThreadCountRecorder();
        this.memoryRecorder = new MemoryHistogramRecorder();
        this.executor = executor;
        this.params = params;
        this.reporter = reporter;

        loadProcessNames();
    }

    public static long toUsagePercent(long cpuDuration,
                                      long wallDuration,
                                      long interval,
                                      long clockRate) {
        // Ticks divided by clockRate give CPU seconds, times 1000 give CPU ms, and dividing by
        // wall ms then multiplying by interval scales that to one interval. Example: 600 ticks at
        // 100 ticks/s over 60000 ms of wall time with a 60000 ms interval gives
        // 600*1000*60000/100/60000 = 6000, i.e. 6 s of CPU per minute. Multiplying first keeps
        // integer precision; a wallDuration of 0 throws ArithmeticException.
        return cpuDuration * 1000L * interval / clockRate / wallDuration;
    }

    private void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public static long getInterval(State state) {
        if (state.foreground) {
            return FOREGROUND_INTERVAL_MS;
        } else {
            return BACKGROUND_INTERVAL_MS;
        }
    }

    private void loadProcessNames() {
        Set keys = params.processToHistogramBaseName.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String processName = (String) iterator.next();
            processNames.add(processName);
        }
    }

    private void reset() {
        cancelTask();
        lastUptime = -1;
        lastResults = Collections.emptyMap();
    }

    private void recordCpuUsage(String processName,
                                long lastDuration,
                                long currentDuration,
                                long uptime,
                                State state) {
        long totalDuration = currentDuration - lastDuration;
        // Reads the lastUptime field, so onMeasured must call this before it overwrites lastUptime
        // with the new uptime.
        long wallDuration = uptime - lastUptime;
        long interval = getInterval(state);

        String processHistogramBase = params.processToHistogramBaseName.get(processName);

        // Names take the form base.State[.Charging]: for base "Main" in the foreground while
        // charging, the histograms are "Main.Foreground.Charging" and
        // "Main.Foreground.LARGE.Charging".
        String besidesIndicators = state.foreground
                ? String.format("%s.%s", processHistogramBase, "Foreground")
                : String.format("%s.%s", processHistogramBase, "Background");

        String largeHistogramName = String.format("%s.LARGE", besidesIndicators);

        if ((state.charging)) {
            besidesIndicators = String.format("%s.%s", besidesIndicators, "Charging");
            largeHistogramName = String.format("%s.%s", largeHistogramName, "Charging");
        }

        cpuUsageRecorder.recordCpuUsage(besidesIndicators, totalDuration, wallDuration, interval);
        largeCpuUsageRecorder.recordCpuUsage(largeHistogramName, totalDuration, wallDuration, interval);
    }

    private void onReset() {
        reset();
    }

    @Override
    public void onMeasured(Set trackedProcessNames,
                           Map trackedProcessPids,
                           Map results,
                           long uptime,
                           State params) {
        // The task has finished, so there is nothing left to cancel; cancelled tasks never call
        // back, so only the current task reaches here.
        task = null;
        processNames = trackedProcessNames;
        processPids = trackedProcessPids;

        // The first sample after construction or reset has no baseline, so only the absolute stats
        // below are recorded.
        if (lastUptime != -1) {
            Iterator iterator = results.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String processName = (String) entry.getKey();
                ProcessStats lastStat = (ProcessStats) lastResults.get(processName);

                // A process with no previous sample, or a -1 tick count on either side, is
                // skipped, since no valid delta exists.
                if (lastStat == null ||
                        lastStat.cpuTicks == -1 ||
                        ((ProcessStats) entry.getValue()).cpuTicks == -1) {
                    continue;
                }

                long newCpuTime = ((ProcessStats) entry.getValue()).cpuTicks;

                recordCpuUsage(processName, lastStat.cpuTicks, newCpuTime, uptime, params);
                reporter.reportCpuUsage(processName, lastStat.cpuTicks, newCpuTime, uptime, lastUptime, params);
            }
        }

        // Thread count and memory are absolute values, so they are recorded on every sample; -1
        // and Long.MIN_VALUE mark values that were not read.
        Iterator iterator = results.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            if (((ProcessStats) entry.getValue()).threadCount != -1) {
                String histogramBase = this.params.processToHistogramBaseName.get(entry.getKey());

                threadCountRecorder.recordThreadCount(histogramBase, ((ProcessStats) entry.getValue()).threadCount);
                reporter.reportThreadCount(((ProcessStats) entry.getValue()).threadCount);
            }

            if (((ProcessStats) entry.getValue()).privateMemory != Long.MIN_VALUE) {
                String histogramBase = this.params.processToHistogramBaseName.get(entry.getKey());
                long privateBytes = ((ProcessStats) entry.getValue()).privateMemory;

                memoryRecorder.recordPrivateMemory(histogramBase, privateBytes);
                reporter.reportPrivateMemory(privateBytes);
            }
        }

        // The whole map becomes the baseline, so a process missing from this sample has no
        // baseline next time.
        lastResults = results;
        lastUptime = uptime;
    }

    MeasurementTask createTask(Set trackedProcessNames,
                               Map lastPidMap,
                               State params) {
        return new MeasurementTask(context, this, trackedProcessNames, lastPidMap, params);
    }

    /**
     * The task copies both collections in its constructor, so later changes here do not reach a
     * running task.
     */
    void startTask(State state) {
        cancelTask();
        task = createTask(processNames, processPids, state);
        task.start(executor);
    }

    /**
     * Nothing is measured until the lifecycle's first state change after this call.
     */
    public void start() {
        this.dispatcher.addListener(listener);
    }
}
