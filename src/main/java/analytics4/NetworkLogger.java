/*
 * Contract for logging network calls: logRequest takes the URI with body, code, message, exception
 * text and an AppException, and logRequestFailure takes the URI with trace, exception text,
 * message, a nullable Integer and a Throwable.
 */
package analytics4;

import app.exceptions.AppException;

import java.net.URI;

public interface NetworkLogger {
    void logRequest(URI url, String body, String code, String message, String exception, AppException appException);
    void logRequestFailure(URI url, String trace, String exception, String message, Integer integer, Throwable throwable);
}
