package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendErrorResponse
import kotlinx.serialization.Serializable

/**
 * The error body most backend replies share: the error codes, in the order the backend gives them.
 */
@Serializable
internal data class BackendErrors(override val errors: List<String> = emptyList()) : BackendErrorResponse
