package ui.upsale

import model.UpsaleContent

/**
 * The upsale screen: nothing yet ([ContentState]), the upsale shown ([Loading]), its payment
 * running ([LoadedContent], with the payment's title and subtitle) or its bank confirmation failed ([ErrorState]).
 */
internal sealed interface UpsaleUiState {
    data object ContentState : UpsaleUiState

    data class Loading(val content: UpsaleContent) : UpsaleUiState

    data class LoadedContent(val content: UpsaleContent, val title: String, val subtitle: String) : UpsaleUiState

    data class ErrorState(val message: String?) : UpsaleUiState
}
