/*
 * Singleton helper that classifies integer HTTP status codes by half-open ranges.
 */
package app.network2;

public final class HttpStatus {
    public static final HttpStatus INSTANCE = new HttpStatus();

    private HttpStatus() {
    }

    public final boolean isClientError(int status) {
        // For example, 499 matches here and 500 does not.
        return 400 <= status && status < 500;
    }

    public final boolean isServerError(int status) {
        return 500 <= status && status < 600;
    }
}
