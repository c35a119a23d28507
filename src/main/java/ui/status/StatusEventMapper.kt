/*
 * Maps benchmark event names to parameters. The payment-success, offers-loading and initialization
 * events get the lazily obtained default parameters, and every other name gets the plain default.
 */
package ui.status

import benchmark.BenchmarkEventMapper
import benchmark.BenchmarkParams
import benchmark2.PulseBenchmarkParams

internal class StatusEventMapper: BenchmarkEventMapper {

    override fun mapEvent(name: String): BenchmarkParams? {
        // Names are matched exactly, so any different spelling or case falls to the else branch.
        return when (name) {
            "Payment.Native.Success",
            "Payment.InApp.Success",
            "Offers.Loading",
            "Initialization",
            "UI.Initialization",
            -> PulseBenchmarkParams.getDefaultFromLazy()

            else -> PulseBenchmarkParams.getDefault()
        }
    }
}
