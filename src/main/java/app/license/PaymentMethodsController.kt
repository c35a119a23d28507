/*
 * Declares a contract for showing payment methods: the caller supplies a scope, a flow of display
 * states and a config of callbacks that set, select and read methods.
 */
package app.license

import bank.ResultHandler
import checkout.ArgumentSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.payment8.PaymentParams

interface PaymentMethodsController {

    /**
     * The callbacks take and return Any, so the compiler does not check their argument types.
     */
    class PaymentMethodsConfig(
        val id: String?,
        val loading: Boolean,
        val enabled: Boolean,
        val setMethods: Function1<Any, Unit>,
        val selectPaymentMethod: Function1<Any, Unit>,
        val getSelectedIndex: Function0<Any?>,
        val startPlusCardSyncing: Function0<Unit>,
        val getPayment: Function0<Any?>
    )

    class PaymentMethodsState(
        val dkMethods: ArgumentSpec,
        val style: PaymentParams?,
        val methods: List<Any?>,
        val showsSaveButton: Boolean,
        val isCvcRequired: Boolean,
        val resultHandler: ResultHandler?
    )

    suspend fun show(
        scope: CoroutineScope,
        flow: Flow<PaymentMethodsState>,
        config: PaymentMethodsConfig
    )
}
