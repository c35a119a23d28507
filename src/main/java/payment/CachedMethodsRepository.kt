/*
 * Serves payment method lists for each BankAppsSource and keeps one in-memory list for qr and one
 * for sub. The first loadMethods call for a source sends a BankAppsRequest through NspkBackendApi
 * and reports it via eventReporter. It then stores the methods, so later calls for that source
 * resolve from memory.
 */
package payment

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.resolve

open class CachedMethodsRepository(
    private val nspkBackendApi: NspkBackendApi,
    private val eventReporter: EventReporter
) : MethodsSource {

    private var qrMethods: List<PaymentMethod>? = null

    private var subMethods: List<PaymentMethod>? = null

    private fun getMethods(src: BankAppsSource) =
        when (src) {
            BankAppsSource.qr -> qrMethods
            BankAppsSource.sub -> subMethods
        }

    private fun setMethods(list: List<PaymentMethod>, src: BankAppsSource) {
        when (src) {
            BankAppsSource.qr -> qrMethods = list
            BankAppsSource.sub -> subMethods = list
        }
    }

    override fun loadMethods(src: BankAppsSource): Promise<List<PaymentMethod>> {
        // Only null triggers a request, so a stored empty list still counts as loaded.
        getMethods(src)?.let { return resolve(it) }
        val request = BankAppsRequest(src)
        return eventReporter.reportPromise(
            AnalyticsEvents.getEvents().bankAppsLoad(src),
            nspkBackendApi.sendRequest(request).then {
                setMethods(it.methods, src)
                it.methods
            }
        )
    }
}
