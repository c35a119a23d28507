/*
 * Supplies SimOperatorInfo for payment code, reading the SIM operator at most once and reporting
 * empty codes when it cannot be read.
 */
package session

import android.content.Context
import com.yandex.plus.pay.api.model.SimOperatorInfo
import pay.SimOperatorInfoSource

internal class SimOperatorInfoProvider(
    context: Context
) : SimOperatorInfoSource {

    /**
     * lazy defers the TelephonyManager lookup until the first request, and a null result is cached
     * as well, so it is never retried.
     */
    private val simOperatorLazy = lazy { createSimOperator(context) }
    private val simOperator: SimOperator? get() = simOperatorLazy.value

    private fun createSimOperator(context: Context) = SimOperator.fromContext(context)

    override fun getSimOperatorInfo(): SimOperatorInfo = SimOperatorInfo(
        mcc = simOperator?.mcc.orEmpty(),
        mnc = simOperator?.mnc.orEmpty()
    )
}
