/*
 * Reads one process's entries under /proc/<pid>. exists and readCmdline let MeasurementTask
 * confirm the pid still belongs to the expected process. snapshot collects CPU ticks and thread
 * count from stat, and private memory from statm plus the VmSwap line of status. Each reader
 * absorbs its own failures, so a field that could not be read keeps the builder's default.
 */
package com.yandex.pulse.processcpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

class ProcessProbe {

    private static final File PROC_ROOT = new File("/proc");
    private File processDir;

    public ProcessProbe(final int pid) {
        processDir = new File(PROC_ROOT, Integer.toString(pid));
    }

    private long readSwapBytes() {
        final File statusFile = new File(processDir, "status");

        try (Reader stream = new FileReader(statusFile)) {
            return SwapParser.parseVmSwapBytes(stream);
        } catch (Exception e) {
            // Only a failure to open the file lands here; SwapParser itself returns 0 when the
            // line is missing or unreadable.
            return -1;
        }
    }

    private void fillCpuTimes(ProcessStats.Builder result) {
        String stat = readProcFile("stat");
        if (stat == null) {
            return;
        }

        StatParser.CpuStat cpuStat = StatParser.parseCpuStat(stat);
        // CpuStat does not override equals, so this matches only the INVALID instance that
        // parseCpuStat returns on failure.
        if (StatParser.CpuStat.INVALID.equals(cpuStat)) {
            return;
        }

        result.cpuTicks = cpuStat.cpuTicks;
        result.threadCount = cpuStat.threadCount;
    }

    private void fillMemoryStats(ProcessStats.Builder result) {
        String stat = readProcFile("statm");
        if (stat == null) {
            return;
        }

        StatmParser.MemoryStat memoryStat = StatmParser.parseStatm(stat);
        if (StatmParser.MemoryStat.INVALID.equals(memoryStat)) {
            return;
        }

        long swapBytes = readSwapBytes();
        // Memory stays unset unless statm and status both read, so the sum is never built from a
        // partial set; e.g. 40 MB resident, 10 MB shared and 5 MB swap give 35 MB.
        if (swapBytes == -1) {
            return;
        }

        // this is private dirty, private clean and swap
        result.privateMemory = memoryStat.residentBytes - memoryStat.sharedBytes + swapBytes;
    }

    private String readProcFile(final String name) {
        final File statFile = new File(this.processDir, name);

        try (Reader stream = new FileReader(statFile)) {
            // Only the first line is returned; stat and statm each hold a single line.
            return new BufferedReader(stream).readLine();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean exists() {
        return processDir.isDirectory();
    }

    public String readCmdline() {
        String cmdLine = readProcFile("cmdline");
        if (cmdLine == null) {
            return null;
        }

        // cmdline separates arguments with NUL bytes, so the text before the first NUL is the part
        // compared with the process name.
        int trimThreshold = cmdLine.indexOf('\0');
        if (trimThreshold < 0) {
            return cmdLine;
        }

        return cmdLine.substring(0, trimThreshold);
    }

    public ProcessStats snapshot() {
        ProcessStats.Builder result = new ProcessStats.Builder();

        fillCpuTimes(result);
        fillMemoryStats(result);

        return result.build();
    }
}
