package app.contracts

import kotlinx.coroutines.flow.Flow

/**
 * One readiness condition of a web page; its flow emits true once the condition holds.
 */
interface Contract {

    fun flow(): Flow<Boolean>
}
