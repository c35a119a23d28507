/*
 * Fetches the success-screen configuration for paid invoices from the media billing API and maps
 * it into the screen configuration model. The params become a configurator request whose status
 * and slot are both SUCCESS, along with the current locale language and the page theme name.
 */
package plus.pay.websuccess

import app.locale.LocaleProvider
import app.locale.getLocaleLanguage
import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.data.mb.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenConfiguration
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import offer.dto.ConfiguratorScreenRequest
import offer.dto.ConfiguratorScreenRequest.InvoiceRequest

internal class WebSuccessScreenRepositoryImpl(
    private val externalMediaBillingApi: ExternalMediaBillingApi,
    private val localeProvider: LocaleProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : WebSuccessScreenRepository {

    override suspend fun fetchConfiguration(params: PlusPayWebSuccessScreenParams): PlusPayWebSuccessScreenConfiguration =
        withContext(ioDispatcher) {
            externalMediaBillingApi
                .fetchConfiguratorScreen(request = params.toRequest())
                .unwrapWithRequestId()
        }.data.configuration.let { configuration ->
            PlusPayWebSuccessScreenConfiguration(configuration.url, configuration.content, configuration.settings)
        }

    private fun PlusPayWebSuccessScreenParams.toRequest() = ConfiguratorScreenRequest(
        emptyList(),
        invoiceStatus = SUCCESS,
        locale = localeProvider.getLocaleLanguage(),
        theme = pageTheme.name,
        variables = InvoiceRequest(
            slot = SUCCESS,
            invoices = invoiceIds,
        ),
    )

    private companion object {
        // Used both as the invoice status and as the variables slot, so the two always match.
        private const val SUCCESS = "SUCCESS"
    }
}
