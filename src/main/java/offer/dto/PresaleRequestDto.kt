package offer.dto

import Kk.SerialName
import Kk.Serializable

/**
 * All four fields lack defaults, so every request must supply each one.
 */
@Serializable
@SerialName("com.yandex.plus.pay.data.mb.dto.PresaleRequestDto")
data class PresaleRequestDto(
    val offers: List<String>,
    val target: String,
    val eventSessionId: String,
    val language: String,
)
