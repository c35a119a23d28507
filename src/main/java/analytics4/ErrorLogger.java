/*
 * Contract for reporting the start, cancel and stop of a tagged operation, and errors either with
 * scope and exception text or with only a message.
 */
package analytics4;

public interface ErrorLogger {
    void logStart(String tag, String category);
    void logCancel(String tag, String category);
    void logStop(String tag, String category);
    void logErrorDetails(String tag, String scope, String message, String exception);
    void logError(String tag, String category, String message);
}
