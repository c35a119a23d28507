package monitoring;

/**
 * The app state that process measurements are split by: foreground or background, charging or not.
 */
public final class State {
    public final boolean foreground;
    public final boolean charging;

    public State(boolean foreground, boolean charging) {
        this.foreground = foreground;
        this.charging = charging;
    }
}
