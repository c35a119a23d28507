/*
 * Two outcomes: collection is still needed, with a page URL and skip label, or it is already done.
 */
package app.result2

public sealed interface CollectionState {
    public data class NeedsCollection(
        val webPageUrl: String,
        val skipButtonText: String,
    ) : CollectionState

    public data object AlreadyCollected : CollectionState
}
