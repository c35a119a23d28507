/*
 * Supplies the current Environment, testing or production, on request.
 */
package app.info;

public interface EnvironmentProvider {
    Environment getEnvironment();
}
