/*
 * Drives the post-payment success screen by publishing one of three SuccessState values through a
 * StateFlow that starts at Loading. When it is constructed, it reports the screen opening to
 * analytics. It then either builds native content straight from the flow context, or
 * asynchronously requests a web configuration, depending on the enabled flag. A web error, a
 * failed contacts URL or an absent configuration all fall back to native content, so the state can
 * move from WebContent to NativeContent later. Close, dismiss, back and action clicks all end in
 * the same ScreenType.SUCCESS selection on the flow listener, and only the action click also
 * reports analytics.
 */
package success.state

import analytics.SuccessScreenAnalytics
import app.color.PlusThemedImage
import app.context.ContextInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import content.SuccessContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import log.TaggedLogger
import logging.LogTags as LogTag
import payment.success.FlowEventHandler
import payment.success.FlowListener
import payment.success.ScreenType
import payment.success.SuccessWebConfiguration
import uistrings.PlusPayUIStrings

internal class SuccessViewModel(
    private val contextInteractor: ContextInteractor,
    private val successFlowInteractor: FlowListener,
    private val successWebConfigurationInteractor: FlowEventHandler,
    private val successScreenAnalytics: SuccessScreenAnalytics,
    private val strings: PlusPayStrings,
    isWebSuccessScreenEnabled: () -> Boolean,
    private val logger: TaggedLogger,
    private val urlLauncher: PlusPayUrlLauncher
) : ViewModel() {

    /**
     * Holds the current screen state and starts at Loading, so observers have a value before init
     * picks a branch.
     */
    private val mutableState = MutableStateFlow<SuccessState>(SuccessState.Loading)
    val stateFlow: StateFlow<SuccessState> = mutableState

    private var webConfig: SuccessWebConfiguration? = null

    init {
        successScreenAnalytics.onScreenOpened(contextInteractor.context)

        if (isWebSuccessScreenEnabled()) {
            loadWebContent()
        } else {
            showNativeContent()
        }
    }

    private fun completeFlow() {
        successFlowInteractor.onScreenSelected(ScreenType.SUCCESS)
    }

    private fun showNativeContent() {
        val tariffDetails = contextInteractor.context.state.details

        // The tariff image comes first, followed by one image per option offer. A tariff with two
        // option offers yields three images, and missing details yield an empty list.
        val images = buildList {
            tariffDetails?.tariffDetails?.let { tariffDetails ->
                add(
                    PlusThemedImage(
                        light = tariffDetails.lightImageUrl,
                        dark = tariffDetails.darkImageUrl,
                    )
                )
            }
            tariffDetails?.optionOffersDetails?.forEach { optionOfferDetails ->
                add(
                    PlusThemedImage(
                        light = optionOfferDetails.lightImageUrl,
                        dark = optionOfferDetails.darkImageUrl,
                    )
                )
            }
        }

        // Missing success-screen text becomes an empty string rather than null, so NativeContent
        // always gets non-null title and message values.
        val title = tariffDetails?.successScreen?.title.orEmpty()
        val message = tariffDetails?.successScreen?.message.orEmpty()
        val actionButtonText = strings[PlusPayUIStrings.SuccessButtonText]

        mutableState.value = SuccessState.NativeContent(
            content = SuccessContent(
                images = images,
                title = title,
                message = message,
                actionButtonText = actionButtonText,
            )
        )
    }

    private fun loadWebContent() {
        // Reset to Loading before the coroutine starts, so a loader is shown while the
        // configuration request is pending.
        mutableState.value = SuccessState.Loading
        // Runs in viewModelScope, so the launched work is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            val flowContext = contextInteractor.context
            val config = successWebConfigurationInteractor.handleEvent(flowContext) as SuccessWebConfiguration?
            if (config != null) {
                webConfig = config
                mutableState.value = SuccessState.WebContent(
                    webPageUrl = config.url,
                    startedTimeoutMillis = config.startMessageTimeoutMillis,
                    loadedTimeoutMillis = config.loadMessageTimeoutMillis,
                )
            } else {
                // No web configuration available: show the native screen instead
                showNativeContent()
            }
        }
    }

    override fun onCleared() {
        // Pairs with the onScreenOpened call made in init, so each opened screen reports a close.
        successScreenAnalytics.onScreenClosed(contextInteractor.context)
        super.onCleared()
    }

    fun onCloseClick() {
        completeFlow()
    }

    fun onActionClick() {
        // The action name sent to analytics is the same localized string that is shown on the
        // button.
        successScreenAnalytics.onActionClicked(
            flowContext = contextInteractor.context,
            actionName = strings[PlusPayUIStrings.SuccessButtonText],
        )
        completeFlow()
    }

    fun onDismissClick() {
        completeFlow()
    }

    fun onWebErrorReceived() {
        logger.error(LogTag.SELRELIA, "Success WebView error on the web side")
        // Replaces any WebContent state with native content, and the web page is not retried.
        showNativeContent()
    }

    fun onWebLoaded() {
        logger.debug(LogTag.SELRELIA, message = "Success WebView loaded URL successfully")
    }

    fun onContactsUrlError() {
        logger.error(LogTag.SELRELIA, "Success WebView could\\'t load contacts URL")
        // A contacts URL failure is handled like a web error: it is logged and then falls back to
        // the native screen.
        showNativeContent()
    }

    fun openUrl(uri: String) {
        urlLauncher.a(uri)
    }

    fun onBackClick() {
        completeFlow()
    }

}
