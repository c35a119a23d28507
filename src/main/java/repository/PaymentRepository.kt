package repository

import org.json.JSONObject

/** Loads the native checkout's screen cards (templates and card) from the payment backend. */
interface PaymentRepository {
    suspend fun load(request: JSONObject): JSONObject
}
