/*
 * Contract for logging at four levels (info, debug, warn, error), each taking a tag, a category, a
 * message and a raw Iterable of extra values.
 */
package analytics4;

public interface BatchLogger {
    void logInfo(String tag, String category, String message, Iterable values);
    void logDebug(String tag, String category, String message, Iterable values);
    void logWarn(String tag, String category, String message, Iterable values);
    void logError(String tag, String category, String message, Iterable values);
}
