package app.contacts.access

/**
 * The state of the Contacts access page.
 */
sealed interface PageState {

    /**
     * The page content is being loaded.
     */
    data object Loading : PageState

    /**
     * The content is already loaded.
     *
     * @property webPageUrl The URL of the web page to show.
     * @property startedTimeoutMillis The start timeout in milliseconds.
     * @property loadedTimeoutMillis The load timeout in milliseconds.
     * @property skipButtonText The text of the skip button.
     */
    data class Content(
        val webPageUrl: String,
        val startedTimeoutMillis: Long,
        val loadedTimeoutMillis: Long,
        val skipButtonText: String,
    ) : PageState
}
