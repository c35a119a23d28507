/*
 * Exposes a static StethoProxy reference that is always null and can be read from Java without
 * going through Companion.
 */
package app.payment2

import com.yandex.xplat.common.StethoProxy

abstract class EmptyPaymentHolder : StethoProxy {
    companion object {
        @JvmStatic
        val empty: StethoProxy? = null
    }
}
