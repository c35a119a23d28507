/*
 * A concrete BaseBenchmarker that adds no behaviour and only forwards its constructor arguments to
 * the base class.
 */
package benchmark

import dispatchers.DispatchersProvider

public class DefaultBenchmarker(
    isEnabled: () -> Boolean,
    providers: List<Pair<HistogramProvider, PropertiesKeys>>,
    timeSource: GlobalParamsProvider,
    dispatchersProvider: DispatchersProvider
) : BaseBenchmarker(isEnabled, providers, timeSource, dispatchersProvider)
