package com.yandex.pulse.metrics;

/**
 * One log upload; the result (an HTTP status, or -1) comes back through the callback.
 */
public interface UploadTask {
    interface UploadCallback {
        void onUploadComplete(int responseCode);
    }

    void upload(byte[] data, String instantAppHashName);
}
