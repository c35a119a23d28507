package binding

import android.content.Context
import app.selrelia.ScenarioState
import auth2.AuthStateStore
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import kotlinx.coroutines.flow.first
import payments.ButtonState
import payments.PaymentMethod
import payments.User

/**
 * Binds an SBP token for the scenario's payment through the payment kit's SBP flow (the user
 * confirms it in the bank's app): the bound token, or null when the flow ends without one.
 */
internal class BindNewSbpTokenInteractor(
    private val paymentMethodsFacade: PlusPaymentMethodsFacade,
    private val context: Context,
    private val authStore: AuthStateStore,
) {
    suspend fun bind(scenario: ScenarioState): PaymentMethod.Sbp? {
        val user = authStore.state.value.let { User(it.authToken, it.id) }
        val state = paymentMethodsFacade.createPaymentKitFlow(context, user, null).state.first { it != ButtonState.Loading }
        return (state as? ButtonState.Payment)?.paymentMethod as? PaymentMethod.Sbp
    }
}
