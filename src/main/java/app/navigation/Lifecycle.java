/*
 * Three-step control contract of reset, start and stop, none returning anything.
 */
package app.navigation;

public interface Lifecycle {
    void reset();

    void start();

    void stop();
}
