/*
 * Models the success screen as loading, native content, or a web page with start and load timeout
 * values.
 */
package success.state

import content.SuccessContent

internal sealed interface SuccessState {
    data object Loading : SuccessState

    data class NativeContent(
        val content: SuccessContent
    ) : SuccessState

    data class WebContent(
        val webPageUrl: String,
        val startedTimeoutMillis: Long,
        val loadedTimeoutMillis: Long
    ) : SuccessState
}
