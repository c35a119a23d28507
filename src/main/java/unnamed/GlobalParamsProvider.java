package unnamed;

/**
 * Gives the params added to every diagnostic event (WebViewErrorTracker), read anew per event.
 */
public interface GlobalParamsProvider {
    GlobalParams getGlobalParams();
}
