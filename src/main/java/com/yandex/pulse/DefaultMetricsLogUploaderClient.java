/*
 * Supplies uploader tasks that POST log bytes with HttpURLConnection on a background executor and
 * hand the HTTP status back through a MessageHandler. The client wraps the executor it is given in
 * a SerialExecutor once, and every uploader it creates runs its posts on that one instance. Each
 * LogUploader's upload sets its busy flag and queues uploadAndNotify. That method calls post, then
 * sends MSG_UPLOAD with the status in arg1. onUploadMessage clears the flag and passes the status
 * to the callback. A failed request is reported as -1.
 */
package com.yandex.pulse;

import android.os.Build;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yandex.pulse.metrics.SerialExecutor;
import com.yandex.pulse.metrics.UploadTask;
import com.yandex.pulse.metrics.UploaderClient;
import com.yandex.pulse.utils.MessageHandler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executor;

class DefaultMetricsLogUploaderClient implements UploaderClient {

    private final Executor executor;
    private final String url;

    DefaultMetricsLogUploaderClient(Executor executor, String url) {
        // Wrapped once here and passed unchanged to every LogUploader, so all uploads from this
        // client go through the same executor instance.
        this.executor = new SerialExecutor(executor);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public UploadTask createUploader(
        String url,
        String mimeType,
        String instantAppHeaderName,
        UploadTask.UploadCallback callback) {
        // The uploader posts to this url argument, which need not match the url returned by
        // getUrl.
        return new LogUploader(executor, url, mimeType, instantAppHeaderName, callback);
    }

    private static final class LogUploader implements UploadTask {

        private static String buildUserAgent() {
            // For example, this yields "com.yandex.pulse/3.0.1 (<Build.MODEL>; Android
            // <Build.VERSION.RELEASE>)".
            return String.format(Locale.US, UA_FORMAT, "3.0.1", Build.MODEL, Build.VERSION.RELEASE);
        }

        private final Executor executor;
        private final String contentType;
        private final String url;
        /**
         * Holds the header name from instantAppHeaderName; post sets this header to the hash name
         * given to upload.
         */
        private final String userAgentHeader;
        private final String userAgent = buildUserAgent();
        private final UploadTask.UploadCallback callback;

        /**
         * True from the moment upload queues a request until its result message is handled.
         */
        private boolean uploading;

        /**
         * msg.arg1 carries the HTTP status returned by post, or -1 on failure.
         */
        private void onUploadMessage(@NonNull Message msg) {
            uploading = false;
            callback.onUploadComplete(msg.arg1);
        }

        @Keep private final MessageHandler.Callback mHandlerCallback = msg -> onUploadMessage(msg);

        private final MessageHandler handler;

        LogUploader(
                Executor executor,
                String url,
                String mimeType,
                String instantAppHeaderName,
                UploadTask.UploadCallback callback) {
            this.handler = new MessageHandler(mHandlerCallback);
            this.executor = executor;
            this.url = url;
            this.contentType = mimeType;
            this.userAgentHeader = instantAppHeaderName;
            this.callback = callback;
        }

        /**
         * Returns the server's status code. Any Throwable from opening, writing or reading the
         * status is swallowed, and -1 is returned instead. The header claims gzip but nothing here
         * compresses, so data must already be gzip-encoded.
         */
        private int post(byte[] data, String instantAppHashName) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                connection.setRequestProperty(CONTENT_ENCODING, "gzip");
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setRequestProperty(userAgentHeader, instantAppHashName);
                // The body must be exactly data.length bytes; a 512-byte array is sent with
                // Content-Length 512.
                connection.setFixedLengthStreamingMode(data.length);
                connection.setDoOutput(true);
                final OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                return connection.getResponseCode();
            } catch (Throwable t) {
            } finally {
                // Runs on success and on failure, so the connection is released either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return -1;
        }

        private void uploadAndNotify(@NonNull byte[] data, @NonNull String instantAppHashName) {
            int responseCode = post(data, instantAppHashName);
            // The status goes through the handler rather than straight to the callback, so the
            // callback and the flag reset run on the handler's thread, not the executor's.
            handler.obtainMessage(MSG_UPLOAD, responseCode, 0).sendToTarget();
        }

        /**
         * @param data the data to be uploaded.
         */
        @UiThread
        @Override
        public void upload(byte[] data, String instantAppHashName) {
            // Set before queuing, so the flag is already true when upload returns.
            uploading = true;
            executor.execute(() -> uploadAndNotify(data, instantAppHashName));
        }
    }

    private static final String UA_FORMAT = "com.yandex.pulse/%s (%s; Android %s)";
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final int MSG_UPLOAD = 0;
}
