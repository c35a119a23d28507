package com.yandex.pulse.processcpu;

/**
 * One snapshot of a process. A value that could not be read keeps its mark: -1 for CPU ticks and
 * threads, Long.MIN_VALUE for private memory.
 */
final class ProcessStats {
    final long cpuTicks;
    final int threadCount;
    final long privateMemory;

    private ProcessStats(long cpuTicks, int threadCount, long privateMemory) {
        this.cpuTicks = cpuTicks;
        this.threadCount = threadCount;
        this.privateMemory = privateMemory;
    }

    static final class Builder {
        long cpuTicks = -1;
        int threadCount = -1;
        long privateMemory = Long.MIN_VALUE;

        ProcessStats build() {
            return new ProcessStats(cpuTicks, threadCount, privateMemory);
        }
    }
}
