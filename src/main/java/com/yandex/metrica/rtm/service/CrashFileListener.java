package com.yandex.metrica.rtm.service;

/**
 * Receives the text of each crash file that CrashFileWatcher picks up.
 */
public interface CrashFileListener {
    void onNewCrash(String crash);
}
