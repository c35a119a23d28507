/*
 * Asks the subscription service over Apollo GraphQL whether the user's contacts still need
 * collecting, and maps the answer to a ContactSelection or null. The query carries the locale's
 * language, the service name, and LIGHT or DARK from the current theme. Only ApolloException is
 * caught; any other exception reaches the caller.
 */
package contactsdomain

import app.locale.LocaleProvider
import app.purchase.TransitionLanguage
import app.result2.CollectionState
import app.theme.ThemeFlow
import app.ui.AppContextHolder
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import invoice.ServiceSettingsInput
import log.LogTags
import log.TaggedLogger
import ui.theme.isDarkTheme

/**
 * The contacts page from the subscription service's collect-contacts query, for the service in the
 * user's language and the screens' theme. Contacts already collected, or a failed call, give none.
 */
internal class CollectUserContactsInteractor(
    private val client: ApolloClient,
    private val serviceName: String,
    private val localeProvider: LocaleProvider,
    private val themeState: ThemeFlow,
    private val contextHolder: AppContextHolder,
    private val logger: TaggedLogger,
) : GetContactsContentInteractor {
    override suspend fun load(): ContactSelection? = try {
        // The language code is upper-cased before the lookup; for example, "en" becomes "EN".
        val language = TransitionLanguage.fromRawValue(localeProvider.locale.language.uppercase())
        // The theme is resolved against the current context, so a system-following theme gives the
        // device's mode.
        val theme = if (themeState.value.isDarkTheme(contextHolder.getContext())) "DARK" else "LIGHT"
        // dataAssertNoErrors throws an ApolloException when the response carries GraphQL errors or
        // no data, which the catch below turns into null.
        when (val state = client.query(ServiceSettingsInput(language, serviceName, theme)).execute().dataAssertNoErrors.data.state) {
            is CollectionState.NeedsCollection -> ContactSelection(state.webPageUrl, state.skipButtonText)
            CollectionState.AlreadyCollected -> null
        }
    } catch (e: ApolloException) {
        logger.error(LogTags.GRAPHQL, "Contacts page not loaded", e)
        null
    }
}
