/*
 * Reports the bouncer state under the name state, as text built by the bouncer parameters
 * formatter.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerParametersFormatter
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2

internal class BouncerStateParam(state: BouncerState2) : ReportParam {
    override val name: String = "state"
    override val value: String = BouncerParametersFormatter.format(state)
}
