/*
 * Maps running app process names to pids as reported by ActivityManager. Returns an empty map when
 * the system reports no processes or the system server has died.
 */
package com.yandex.pulse.processcpu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.DeadSystemException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.collection.ArrayMap;

abstract class ProcessListReader {

    public static Map getRunningProcessPids(final Context context) {
        List processes;
        Map pidMap = new ArrayMap();

        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            processes = manager.getRunningAppProcesses();

            if (processes == null) {
                return pidMap;
            }
        } catch (RuntimeException ex) {
            Throwable cause = ex.getCause();
            // Only a RuntimeException wrapping DeadSystemException is absorbed; any other failure
            // reaches the caller.
            if (!(cause instanceof DeadSystemException)) {
                throw ex;
            }
            return pidMap;
        }

        Iterator iterator = processes.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) iterator.next();

            // Entries with pid 0 are skipped; if two entries share a name, the later one wins.
            if (process.pid != 0) {
                pidMap.put(process.processName, process.pid);
            }
        }

        return pidMap;
    }
}
