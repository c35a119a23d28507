package facade

/**
 * How the card issuing screen ended: with the issued card ([YbSuccess.value]), cancelled by the
 * user, or failed with [YbFailed.error].
 */
sealed interface YbResult {
    data class YbSuccess(val value: Any?) : YbResult

    data object YbCancelled : YbResult

    data class YbFailed(val error: Throwable?) : YbResult
}
