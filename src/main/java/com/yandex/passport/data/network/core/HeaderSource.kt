package com.yandex.passport.data.network.core

/**
 * Gives extra headers (name to value) that backend requests carry, such as the current sessions.
 */
interface HeaderSource {
    fun getHeaders(): List<Pair<String, String>>
}
