package app.ui.init;

/**
 * Build settings of the pay UI module.
 */
public final class BuildConfig {

    /** Set in the kit build, which skips the pay UI's start-up timings; this build keeps them. */
    public static final boolean BuildKit = false;

    private BuildConfig() {
    }
}
