/*
 * Holds the base URL and a Json instance that writes default values and ignores unknown keys.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.json.Json

open class ApiClient(
    val baseUrl: String
) {
    val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }
}
