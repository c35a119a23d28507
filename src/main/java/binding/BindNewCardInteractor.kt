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
 * Binds a new card for the scenario's payment through the payment kit's flow (the user enters the
 * card there): the bound card, or null when the flow ends without one.
 */
internal class BindNewCardInteractor(
    private val paymentMethodsFacade: PlusPaymentMethodsFacade,
    private val context: Context,
    private val authStore: AuthStateStore,
) {
    suspend fun bind(scenario: ScenarioState): PaymentMethod.Card? {
        val user = authStore.state.value.let { User(it.authToken, it.id) }
        val state = paymentMethodsFacade.createPaymentFlow(context, user, null).state.first { it != ButtonState.Loading }
        return (state as? ButtonState.Payment)?.paymentMethod as? PaymentMethod.Card
    }
}
