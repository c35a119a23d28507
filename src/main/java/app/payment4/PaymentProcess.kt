package app.payment4

import kotlinx.coroutines.flow.Flow

/** One purchase under way: its statuses, ending in a final one (Success, Error or Cancel). */
interface PaymentProcess {
    fun getFlow(): Flow<PaymentStatus>
}
