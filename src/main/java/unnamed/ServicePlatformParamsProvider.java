package unnamed;

/**
 * Gives the platform params added to every diagnostic event (WebViewErrorTracker).
 */
public interface ServicePlatformParamsProvider {
    ServicePlatformParams getPlatformParams();
}
