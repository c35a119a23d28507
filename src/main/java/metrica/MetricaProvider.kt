package metrica

/**
 * The analytics reporter setting the host hands the pay core through SdkBuilder.setMetricaProvider.
 */
interface MetricaProvider
