/*
 * Contract for tag-and-category logging of plain messages, warnings, metrics with a value, events
 * with an error string, and bare flags.
 */
package analytics4;

public interface TagLogger {
    void logMessage(String tag, String category, String message);
    void logWarning(String tag, String category, String message);
    void logMetric(String tag, String category, String message, String value);
    void logEvent(String tag, String category, String message, String error);
    void logFlag(String tag, String category);
}
