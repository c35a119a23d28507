package com.yandex.passport.data.models

/**
 * The backend environment as the data layer carries it: the [id] of common.core.Environment.
 */
data class DataEnvironment(val id: Int)
