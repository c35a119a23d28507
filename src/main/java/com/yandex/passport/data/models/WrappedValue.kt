package com.yandex.passport.data.models

import kotlinx.serialization.Serializable

/**
 * A backend reply that carries a single value.
 */
@Serializable
data class WrappedValue(val value: String)
