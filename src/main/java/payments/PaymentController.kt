package payments

import kotlinx.coroutines.flow.StateFlow

/**
 * One running kit flow (a bound card picked, or an SBP token bound), as the pay screen follows it.
 */
interface PaymentController {
    val state: StateFlow<ButtonState>
}
