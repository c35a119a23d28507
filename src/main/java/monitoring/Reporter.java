package monitoring;

/**
 * Receives each process measurement beside the histograms it goes to.
 */
public interface Reporter {
    void reportCpuUsage(String processName, long lastCpuTicks, long cpuTicks, long uptime, long lastUptime, State state);

    void reportThreadCount(int threadCount);

    void reportPrivateMemory(long privateBytes);
}
