/*
 * Builds payment widget contracts. Each call asks the external module for a diagnostic named after
 * the web view and gives that one instance to both the contract and its error forwarder. Each call
 * also gets a fresh message handler whose token provider passes the uid to the bridge message
 * parser. The getAuthToken function is passed along without being called, so the contract can read
 * the token whenever it needs it.
 */
package com.yandex.plus.pay.ui.webview.paymentwidget.ui

import webbridge.WebBridgeMessageParser
import callbacks.PlusExternalModule
import app.webview.callbacks.WebViewErrorForwarder
import com.yandex.plus.log.api.Logger
import kotlinx.coroutines.CoroutineDispatcher
import messagehandling.MessageHandler
import authtoken.AuthTokenProvider
import paymentwidgetcontract.WebPaymentWidgetContract
import paymentwidgetcontract.WebPaymentWidgetContractImpl
import paymentwidgetcontract.WebPaymentWidgetEventListener

internal class WebPaymentWidgetContractFactory(
    private val getAuthToken: () -> String?,
    private val messageParser: WebBridgeMessageParser,
    private val webViewDiagnosticFactory: PlusExternalModule,
    private val logger: Logger,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * A new handler per contract, so no handler state is shared between widgets.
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
     * Width and height reach the contract unchanged, with no range check here.
     */
    fun createContract(
        webViewName: String,
        width: Long,
        height: Long,
        eventListener: WebPaymentWidgetEventListener
    ): WebPaymentWidgetContract {
        // The diagnostic is created before the contract because both the contract and its error
        // forwarder must hold the same instance.
        val diagnostic = webViewDiagnosticFactory.createDiagnostic(webViewName)
        return WebPaymentWidgetContractImpl(
            getAuthToken = getAuthToken,
            width = width,
            height = height,
            logger = logger,
            eventListener = eventListener,
            webViewDiagnostic = diagnostic,
            errorForwarder = WebViewErrorForwarder(diagnostic),
            messageHandler = createMessageHandler(),
            mainDispatcher = mainDispatcher
        )
    }
}
