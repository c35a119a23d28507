/*
 * Supplies the payment layer with the AppMetrica UUID for the given context, wrapped in an
 * already-resolved promise.
 */
package app.payment2

import android.content.Context
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.PromiseFactory
import io.appmetrica.analytics.AppMetrica
import payment.UuidSource

class AppMetricaUuidProvider(val context: Context) : UuidSource {
    override fun fetchUuid(): Promise<String?> {
        return PromiseFactory.resolve(AppMetrica.getUuid(context))
    }
}
