package monitoring;

/**
 * Tells its listeners each change of the app State, and when the measurements start over.
 */
public interface Lifecycle {
    interface Listener {
        void onStateChanged(State state);

        void onReset();
    }

    void addListener(Listener listener);
}
