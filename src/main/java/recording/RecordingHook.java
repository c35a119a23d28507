package recording;

/**
 * Called by every public Histogram add before the sample is stored; recording needs no setup in
 * this build, so there is nothing to prepare.
 */
public final class RecordingHook {
    private RecordingHook() {
    }

    public static void beforeRecord() {
    }
}
