/*
 * Declares a FailureMode enum with two constants; the interface has no methods.
 */
package app.api;

public interface ParseOptions {
    enum FailureMode {ABORT_TRANSACTION, SKIP_ELEMENT}
}
