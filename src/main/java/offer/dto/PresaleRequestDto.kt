/*
 * Serializable request carrying offer strings plus target, event session id and language.
 */
package offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties serialize under their Kotlin names; SerialName sets only the class's serial name,
 * used for polymorphic type tags.
 */
@Serializable
@SerialName("com.yandex.plus.pay.data.mb.dto.PresaleRequestDto")
data class PresaleRequestDto(
    val offers: List<String>,
    val target: String,
    val eventSessionId: String,
    val language: String,
)
