/*
 * Writes the given log entries to a fixed-name file in the app cache directory and offers that
 * file to other apps through a send chooser. sendLogs runs the two steps in order: writeLogsFile
 * turns the entries into text with the injected LogsFormatter and writes the bytes, then shareFile
 * wraps the file in a FileProvider content URI and starts the chooser. Both steps run inside
 * runCatching, so any failure ends the call silently.
 */
package logging.export

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import log.LogEntry

internal class LogFileSharer(
    private val context: Context,
    private val logsFormatter: LogsFormatter,
) : LogsSender {

    /**
     * Any Throwable from formatting, writing, URI creation or startActivity is caught, and the
     * result is dropped, so callers get no signal of failure.
     */
    override fun sendLogs(logs: List<LogEntry>) {
        runCatching {
            val cacheDir = context.cacheDir
            val logsFile = writeLogsFile(logs, cacheDir)
            shareFile(context, logsFile)
        }
    }

    /**
     * FileOutputStream opens without append, so each call replaces the previous log file with the
     * same name.
     */
    private fun writeLogsFile(logs: List<LogEntry>, directory: File) = logsFormatter.format(logs)
        .toByteArray()
        .let { bytes ->
            File(directory, LOGS_FILE_NAME).also { file ->
                FileOutputStream(file).use { fis ->
                    fis.write(bytes)
                    fis.flush()
                }
            }
        }

    private fun shareFile(context: Context, logsFile: File) {
        val uri = FileProvider.getUriForFile(context, context.fileProviderAuthority(), logsFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "text/plain"
            // The receiving app has no direct file access; this flag grants it read access to the
            // content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and Android
        // rejects such starts without it.
        context.startActivity(Intent.createChooser(intent, null).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /**
     * getUriForFile throws if no provider with this authority is declared or the cache path is not
     * configured for it.
     */
    private fun Context.fileProviderAuthority(): String = "${packageName}.$FILE_PROVIDER_POSTFIX"

    private companion object {

        const val LOGS_FILE_NAME = "plus_pay_sdk.log"
        private const val FILE_PROVIDER_POSTFIX = "VelraRaFileProvider"
    }
}
