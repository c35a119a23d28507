/*
 * Single-method contract that receives an event as an untyped Object.
 */
package app.events;

public interface Listener {
    void onEvent(Object obj);
}
