package com.yandex.pulse.metrics;

/**
 * Where metrics logs go and how: the upload URL and a factory of upload tasks.
 */
public interface UploaderClient {
    String getUrl();

    UploadTask createUploader(String url, String mimeType, String instantAppHeaderName,
            UploadTask.UploadCallback callback);
}
