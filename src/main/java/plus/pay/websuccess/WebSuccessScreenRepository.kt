package plus.pay.websuccess

import app.locale.LocaleProvider
import app.pay.unwrapWithRequestId
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenConfiguration
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenParams
import com.yandex.plus.pay.internal.network.ExternalMediaBillingApi
import com.yandex.plus.pay.internal.network.dto.PaymentScreenDto
import com.yandex.plus.pay.internal.network.dto.PaymentScreenRequestDto

/**
 * The success screen's web page at the subscription service (POST api/v1/widget/configurator/screen):
 * asked for the SUCCESS screen of the paid invoices, in the page's theme and the device's language.
 * A failed call throws the pay core's exception of its kind.
 */
class WebSuccessScreenRepository(
    private val api: ExternalMediaBillingApi,
    private val localeProvider: LocaleProvider,
) {
    suspend fun getConfiguration(params: PlusPayWebSuccessScreenParams): PlusPayWebSuccessScreenConfiguration {
        val request = PaymentScreenRequestDto(
            emptyList(), SUCCESS, localeProvider.locale.language, params.pageTheme.name,
            PaymentScreenRequestDto.Params(SUCCESS, params.invoiceIds),
        )
        val page = (api.getPaymentScreen(request).unwrapWithRequestId().data as PaymentScreenDto).screenContent
        return PlusPayWebSuccessScreenConfiguration(page.targetUrl, page.initStartMessageTimeoutMillis, page.loadMessageTimeoutMillis)
    }

    private companion object {
        private const val SUCCESS = "SUCCESS"
    }
}
