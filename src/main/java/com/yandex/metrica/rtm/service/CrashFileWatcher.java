/*
 * Watches a trigger directory for newly created files. For each new file, it reads the file of the
 * same name in a crash directory, passes non-empty content to the listener, and then deletes both
 * files. startWatching first makes sure the trigger directory exists and lists the crash
 * directory, then begins watching and processes those listed files, so crashes written while the
 * watcher was off are still delivered. File handling methods are synchronized, so an event
 * callback and the startup sweep never process files at the same time.
 */
package com.yandex.metrica.rtm.service;

import android.os.FileObserver;
import android.text.TextUtils;

import com.yandex.metrica.rtm.impl.FileUtils;

import java.io.File;

public class CrashFileWatcher extends FileObserver {

    private static final String TAG = "[CrashFileWatcher]";

    private final CrashFileListener crashFileListener;
    private final File crashDirectory;
    private final File crashTriggerDirectory;

    public CrashFileWatcher(File crashDirectory, File crashTriggerDirectory, CrashFileListener crashFileListener) {
        super(crashTriggerDirectory.getAbsolutePath(), FileObserver.CREATE);
        this.crashDirectory = crashDirectory;
        this.crashTriggerDirectory = crashTriggerDirectory;
        this.crashFileListener = crashFileListener;
    }

    private void deleteFiles(File crashFileToRead, File crashFileToDelete) {
        crashFileToRead.delete();
        crashFileToDelete.delete();
    }

    /**
     * If a regular file sits at the path, it is deleted and a directory is created in its place.
     * An existing directory is left as is, and if the file cannot be deleted nothing more is done.
     * A missing path is created with mkdirs.
     */
    private void prepareCrashFolder(File crashTriggerDirectory) {
        if (crashTriggerDirectory.exists()) {
            boolean needRecreateFolder = !crashTriggerDirectory.isDirectory() && crashTriggerDirectory.delete();
            if (!needRecreateFolder) {
                return;
            }
        }
        crashTriggerDirectory.mkdirs();
    }

    /**
     * When the crash file is missing or unreadable, nothing is reported, but both files are still
     * deleted. If a file is processed twice, the second pass finds it gone and only deletes.
     */
    private synchronized void processCrashFile(File crashFileToRead, File crashFileToDelete) {
            if (crashFileToRead.exists()) {
                String content = FileUtils.readFileToString(crashFileToRead);
                if (!TextUtils.isEmpty(content)) {
                    crashFileListener.onNewCrash(content);
                }
            }
            deleteFiles(crashFileToRead, crashFileToDelete);
    }

    @Override
    public synchronized void onEvent(int event, String path) {
        // The path from FileObserver is relative to the watched trigger directory; only its name
        // is used to find the matching crash file.
        if (event == FileObserver.CREATE) {
            if (!TextUtils.isEmpty(path)) {
                File crashFile = new File(crashTriggerDirectory, path);
                File crashFileToRead = new File(crashDirectory, crashFile.getName());
                processCrashFile(crashFileToRead, crashFile);
            }
        }
    }

    @Override
    public synchronized void startWatching() {
        prepareCrashFolder(crashTriggerDirectory);
        // The listing is taken before watching starts. A trigger that arrives in between can reach
        // processCrashFile from both the event and this loop; the lock and the exists() check keep
        // that to a single report.
        File[] crashes = crashDirectory.listFiles();
        super.startWatching();
        if (crashes != null) {
            for (File crashFile : crashes) {
                File crashFileToDelete = new File(crashTriggerDirectory, crashFile.getName());
                processCrashFile(crashFile, crashFileToDelete);
            }
        }
    }

}
