package metrica

/**
 * The analytics reporter setting the host hands the pay core through SdkBuilder.setMetricaProvider.
 */
interface MetricaProvider {
    /** The pay core reports through its own analytics reporter. */
    object Default : MetricaProvider
}
