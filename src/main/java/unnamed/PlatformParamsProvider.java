package unnamed;

/**
 * Gives the platform params added to every client event (PaymentEventReporter).
 */
public interface PlatformParamsProvider {
    PlatformParams getPlatformParams();
}
