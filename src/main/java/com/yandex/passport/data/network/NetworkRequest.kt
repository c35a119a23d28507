package com.yandex.passport.data.network

/**
 * Results that backend track requests share.
 */
object NetworkRequest {
    /**
     * A backend track as a request left it: its [state] (as the backend names it) and its id.
     */
    data class NetworkResult(val state: String, val trackId: String?) : java.io.Serializable
}
