package com.yandex.passport.data.network.core

import kotlinx.serialization.json.Json

internal val json = Json {
    // Fields the app does not model are skipped, not rejected.
    ignoreUnknownKeys = true
    explicitNulls = true
}

/** The same config, under the name the reporters use. */
internal val passportJson get() = json
