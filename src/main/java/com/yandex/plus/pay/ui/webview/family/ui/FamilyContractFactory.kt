/*
 * Builds a FamilyContract for each event listener. Each call gets its own message handler and
 * error forwarder, while the logger and main dispatcher come from the constructor and are shared
 * by every contract made here. The background flag is read from its lambda once, when the contract
 * is built. The message handler's token provider passes the uid to messageParser.parse and returns
 * the result.
 */
package com.yandex.plus.pay.ui.webview.family.ui

import familymessages.MessageParser
import familycontract.FamilyContract
import familycontract.FamilyContractImpl
import familycontract.FamilyEventListener
import app.webview.callbacks.WebViewErrorForwarder
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.ui.webview.common.diagnostic.WebViewDiagnostic
import kotlinx.coroutines.CoroutineDispatcher
import messagehandling.MessageHandler
import authtoken.AuthTokenProvider

internal class FamilyContractFactory(
    private val messageParser: MessageParser,
    private val logger: Logger,
    private val webViewDiagnostic: WebViewDiagnostic,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val forceTransparentBackground: () -> Boolean
) {
    /**
     * A new handler is built on each call, so contracts never share one; defaultDispatcher is
     * handed to it unchanged.
     */
    private fun createMessageHandler(): MessageHandler =
        MessageHandler(
            authTokenProvider = object : AuthTokenProvider {
                override suspend fun provide(uid: String): Any? {
                    return messageParser.parse(uid)
                }

            },
            defaultDispatcher = defaultDispatcher
        )

    /**
     * forceTransparentBackground is invoked here, so a later change to what it returns does not
     * reach contracts already built.
     */
    fun createContract(eventListener: FamilyEventListener): FamilyContract {
        return FamilyContractImpl(
            logger = logger,
            eventListener = eventListener,
            errorForwarder = WebViewErrorForwarder(webViewDiagnostic),
            messageHandler = createMessageHandler(),
            mainDispatcher = mainDispatcher,
            forceTransparentBackground = forceTransparentBackground()
        )
    }
}
