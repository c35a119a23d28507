package app.payment4

import kotlinx.coroutines.flow.Flow

/** One purchase run: collecting [getFlow] runs it and gives its statuses, the last one final. */
interface PaymentProcess {
    fun getFlow(): Flow<PaymentStatus>
}
