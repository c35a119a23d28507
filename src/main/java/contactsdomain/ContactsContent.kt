package contactsdomain

import app.tags.LogTags
import log.TaggedLogger

/** The contacts page the success flow shows after a purchase: its web page and its skip button's text. */
data class ContactSelection(val webPageUrl: String, val skipButtonText: String)

/** Gives the contacts page; null when there is none to show. */
fun interface GetContactsContentInteractor {
    suspend fun load(): ContactSelection?
}

/** The contacts screen's events, written to the pay core's log (the event tracker they would go to is not in the build). */
class ContactsAnalytics(private val logger: TaggedLogger) {
    fun onShown(scenarioId: String, contactUrl: String, buttonText: String) = log("shown", scenarioId, contactUrl, buttonText)

    fun onContinue(scenarioId: String, contactUrl: String, buttonText: String) = log("continue", scenarioId, contactUrl, buttonText)

    fun onSkip(scenarioId: String, contactUrl: String, buttonText: String) = log("skip", scenarioId, contactUrl, buttonText)

    fun onCancel(scenarioId: String, contactUrl: String, buttonText: String) = log("cancel", scenarioId, contactUrl, buttonText)

    fun onSuccess(scenarioId: String, contactUrl: String, buttonText: String) = log("success", scenarioId, contactUrl, buttonText)

    fun onErrorReported(scenarioId: String, contactUrl: String, buttonText: String, description: String) =
        log("error $description", scenarioId, contactUrl, buttonText)

    fun onFailure(title: String) = logger.debug(ContactsLogTags.CONTACTS, "contacts screen failed: $title")

    private fun log(event: String, scenarioId: String, contactUrl: String, buttonText: String) =
        logger.debug(ContactsLogTags.CONTACTS, "contacts screen $event: scenario $scenarioId, page $contactUrl, button '$buttonText'")

    private enum class ContactsLogTags : LogTags { CONTACTS }
}
