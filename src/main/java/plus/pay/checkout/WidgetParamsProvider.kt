/*
 * Builds the payment widget parameters from the current offer and theme. It searches every payment
 * method group for the new card method. It takes that method's dark or light widget url and sets
 * both timeouts to 10 seconds.
 */
package plus.pay.checkout

import android.content.Context
import app.selrelia.ContextRepository
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.StateFlow
import themes.Theme
import ui.theme.isDarkTheme
import ybcard.PaymentWidgetParams
import ybcard.PaymentWidgetParamsSource

class WidgetParamsProvider(
    private val context: Context,
    private val contextRepository: ContextRepository,
    private val themeFlow: StateFlow<Theme?>,
) : PaymentWidgetParamsSource {

    /**
     * The StateFlow value is read on each call, so a theme change applies to the next getParams.
     */
    private fun currentTheme(): Theme? = themeFlow.value

    override fun getParams(): PaymentWidgetParams {
        val currentOfferDetails = contextRepository.context.state.offerDetails
        // The sequence stops at the first match. If offer details or groups are null, the result
        // is null.
        val newCard = currentOfferDetails?.paymentMethodsGroups
            ?.asSequence()
            ?.flatMap { group -> group.paymentMethods }
            ?.find { method -> method.type == PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_YB_CARD }

        // A null theme is still passed to isDarkTheme, which decides with the Android context. A
        // missing card or missing urls throws here.
        val widgetUrl = newCard?.widgetUrls?.let {
            if (isDarkTheme(currentTheme(), context)) it.dark() else it.light()
        } ?: throw IllegalArgumentException("Widget url is absent!")

        return PaymentWidgetParams(
            url = widgetUrl,
            connectionTimeout = TimeUnit.SECONDS.toMillis(10),
            resultTimeout = TimeUnit.SECONDS.toMillis(10)
        )
    }
}
