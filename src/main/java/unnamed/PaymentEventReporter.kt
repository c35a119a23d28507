/*
 * Turns payment-flow screens, clicks and outcomes into named analytics events and hands each one
 * to an EventTracker. Each public report method builds a fixed map of event-specific keys, adds a
 * "_meta" entry from createMeta, and passes the map to trackEventWithCommonParams. That method
 * merges in the global and platform parameters read from the two providers, then calls trackEvent
 * once. Booleans, Int and Long arguments become strings, and enum arguments become their value
 * strings, while id lists and legal-text lists stay lists. The class holds no mutable state of its
 * own and checks no order between report calls, so callers decide which events fire and when.
 */
package unnamed

import analytics.core.EventTracker

/**
 * The three dependencies are private vals and are read only inside trackEventWithCommonParams. No
 * report method touches them directly, so a test double for the tracker or either provider affects
 * every event the same way.
 */
class PaymentEventReporter(
    private val eventTracker: EventTracker,
    private val globalParamsProvider: GlobalParamsProvider3,
    private val platformParamsProvider: PlatformParamsProvider
) {

    /**
     * Builds a two-level map with the version under "event" and the interfaces map under
     * "interfaces". For version = 1 and an empty map the result is {"event"={"version"=1},
     * "interfaces"={}}. The version stays an Int here, unlike the flags and counts the report
     * methods turn into strings. The interfaces map is stored as the reference passed in, and each
     * call makes new outer and inner HashMaps.
     */
    private fun createMeta(version: Int, interfaces: Map<String, Any>): Map<String, Any> = hashMapOf(
        "event" to hashMapOf("version" to version),
        "interfaces" to interfaces
    )

    /**
     * Builds the final payload by copying three maps into one, in a fixed order, and sending the
     * result under eventName. Later putAll calls replace earlier values for the same key. So if
     * params held "url" to "a" and the global params also held "url" to "b", the event would carry
     * "b". Event-specific keys therefore have the lowest precedence, and platform keys have the
     * highest.
     */
    private fun trackEventWithCommonParams(eventName: String, params: Map<String, Any?>) {
        // A new HashMap is made per call, so the read-only map the caller built with mapOf is
        // never changed. Each event gets its own instance, and the key order written in the report
        // methods is not kept.
        val all = HashMap<String, Any?>().apply {
            // The event's own keys, including "_meta", go in first. Any global or platform key
            // with the same name overwrites them without warning.
            putAll(params)
            // The global params are looked up through the provider each time an event is sent
            // rather than cached in this class. A value changed in the provider shows up on the
            // next event.
            putAll(globalParamsProvider.globalParams.params)
            // Platform params are merged last, so on a name clash they win over both the global
            // params and the event-specific keys.
            putAll(platformParamsProvider.platformParams.params)
        }
        // This is the only call to eventTracker in the class. Any change to how every event is
        // dispatched, such as adding a key to all events, belongs here or in
        // trackEventWithCommonParams.
        eventTracker.trackEvent(eventName, all)
    }

    /**
     * Sends "skipButtonText" in camelCase, unlike most other keys, which are snake_case. It shares
     * this key with the other FamilyInvite and CollectingContacts screen events. No product,
     * option or payment keys are sent.
     */
    fun reportFamilyInviteShareClicked(purchaseSessionId: String, url: String, skipButtonText: String) {
        // Every report method, this one included, builds a fresh _meta with version 1 and an empty
        // interfaces map. Changing one event's schema version means editing only that method's
        // createMeta arguments.
        trackEventWithCommonParams(
            eventName = "FamilyInvite.Share.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Cancelled and Shown below use the same key set and differ only in event name.
     * is_selrelia is the string "true" or "false", not a boolean.
     */
    fun reportInAppPaymentCancelled(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean) {
        // options_id is passed as the List itself, not joined into a string. An empty list still
        // sends the key, with an empty list as its value, instead of leaving it out.
        trackEventWithCommonParams(
            eventName = "InAppPayment.Cancelled",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The InAppPayment events send no payment_option or payment_method_id. The PaymentProcess
     * screen events and the Checkout events further down carry both.
     */
    fun reportInAppPaymentShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean) {
        trackEventWithCommonParams(
            eventName = "InAppPayment.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The OpeningYbCard events key only on purchase_session_id and url. Cancelled adds nothing
     * more, Failed adds fail_reason, and Success adds payment_method_id.
     */
    fun reportOpeningYbCardCancelled(purchaseSessionId: String, url: String) {
        trackEventWithCommonParams(
            eventName = "OpeningYbCard.Result.Cancelled",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Its event-specific keys match those of OpeningYbCard.WebView.Fail: purchase_session_id, url
     * and fail_reason. Only the event name separates a failed result from a failed web view load.
     */
    fun reportOpeningYbCardFailed(purchaseSessionId: String, url: String, failReason: String) {
        trackEventWithCommonParams(
            eventName = "OpeningYbCard.Result.Failed",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * This is the only OpeningYbCard event that carries payment_method_id. The id is sent as
     * given, with no check against the ids reported by the PaymentMethods events.
     */
    fun reportOpeningYbCardSuccess(purchaseSessionId: String, url: String, paymentMethodId: String) {
        trackEventWithCommonParams(
            eventName = "OpeningYbCard.Result.Success",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "payment_method_id" to paymentMethodId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the same key set as Result.Cancelled and WebView.Loaded, so the event name is what
     * tells these three apart.
     */
    fun reportOpeningYbCardScreenShown(purchaseSessionId: String, url: String) {
        trackEventWithCommonParams(
            eventName = "OpeningYbCard.Screen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * failReason is sent verbatim under fail_reason. The event sits under the WebView name,
     * separate from Result.Failed, so the two kinds of failure are counted as different events.
     */
    fun reportOpeningYbCardWebViewFail(purchaseSessionId: String, url: String, failReason: String) {
        trackEventWithCommonParams(
            eventName = "OpeningYbCard.WebView.Fail",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends only the two shared OpeningYbCard keys. The url is whatever the caller passes, with no
     * normalisation here.
     */
    fun reportOpeningYbCardWebViewLoaded(purchaseSessionId: String, url: String) {
        trackEventWithCommonParams(
            eventName = "OpeningYbCard.WebView.Loaded",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * This singular PaymentMethod event describes one method and adds promo_text and info_text.
     * PaymentMethods.Shown sends the full list under payment_method_ids instead. isCardLinked goes
     * out under the key card_linked as "true" or "false".
     */
    fun reportPaymentMethodShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, isCardLinked: Boolean, paymentMethodId: String, promoText: String, infoText: String) {
        trackEventWithCommonParams(
            eventName = "PaymentMethod.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "card_linked" to isCardLinked.toString(),
                "payment_method_id" to paymentMethodId,
                "promo_text" to promoText,
                "info_text" to infoText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the base PaymentMethods key set: session, product, options, is_selrelia and
     * card_linked. The Clicked, ContinueButton.Clicked and Shown variants each add keys on top of
     * it.
     */
    fun reportPaymentMethodsCancelled(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, isCardLinked: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentMethods.Cancelled",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "card_linked" to isCardLinked.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Adds payment_method_id and bank_name to the base PaymentMethods keys. Both are sent verbatim
     * as strings.
     */
    fun reportPaymentMethodsClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, isCardLinked: Boolean, paymentMethodId: String, bankName: String) {
        trackEventWithCommonParams(
            eventName = "PaymentMethods.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "card_linked" to isCardLinked.toString(),
                "payment_method_id" to paymentMethodId,
                "bank_name" to bankName,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * isNewCardPayment is sent under the key paying_with_new_card, so true becomes "true".
     * button_text carries the label passed by the caller, and payment_method_id names the selected
     * method.
     */
    fun reportPaymentMethodsContinueButtonClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, isCardLinked: Boolean, paymentMethodId: String, buttonText: String, isNewCardPayment: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentMethods.ContinueButton.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "card_linked" to isCardLinked.toString(),
                "payment_method_id" to paymentMethodId,
                "button_text" to buttonText,
                "paying_with_new_card" to isNewCardPayment.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * payment_method_ids stays a list rather than a joined string. With ids ["a", "b"] the value
     * is that same two-element list, and with none it is an empty list.
     */
    fun reportPaymentMethodsShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, isCardLinked: Boolean, paymentMethodIds: List<String>) {
        trackEventWithCommonParams(
            eventName = "PaymentMethods.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "card_linked" to isCardLinked.toString(),
                "payment_method_ids" to paymentMethodIds,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * isSilent is sent under silent as "true" or "false". paymentOption sends its value, so Native
     * becomes "native" and InApp becomes "in_app". button_text holds the label passed in.
     */
    fun reportPaymentProcessErrorScreenContinueButtonClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, buttonText: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.ErrorScreen.ContinueButton.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "button_text" to buttonText,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the same key set as Loader.Shown and SuccessScreen.Shown, and the same as
     * ErrorScreen.ContinueButton.Clicked without button_text. Only the event name separates these
     * screens.
     */
    fun reportPaymentProcessErrorScreenShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.ErrorScreen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Carries the same keys as PaymentProcess.Success, except that fail_reason takes the place of
     * bank_name. sourceType sends its value, so External becomes "external".
     */
    fun reportPaymentProcessFailed(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, failReason: String, page: String, place: String, sourceType: PaymentSourceType, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.Failed",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "fail_reason" to failReason,
                "page" to page,
                "place" to place,
                "source_type" to sourceType.value,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The only keys it shares with PaymentProcess.Opened are session, product, options,
     * is_selrelia and silent. It has payment_option and payment_method_id, but no page, place or
     * source_type.
     */
    fun reportPaymentProcessLoaderShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.Loader.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Opened sends no payment_option or payment_method_id. It does carry bank_name along with
     * page, place and source_type, plus the silent flag as a string.
     */
    fun reportPaymentProcessOpened(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, page: String, place: String, sourceType: PaymentSourceType, bankName: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.Opened",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "page" to page,
                "place" to place,
                "source_type" to sourceType.value,
                "bank_name" to bankName,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * isSilentAvailable is sent under the camelCase key "isSilentAvailable" as "true" or "false".
     * The other PaymentProcess events use the snake_case key silent. This event has no
     * payment_option, payment_method_id or bank_name.
     */
    fun reportPaymentProcessSilentRequested(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, page: String, place: String, sourceType: PaymentSourceType, isSilentAvailable: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.SilentRequested",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "page" to page,
                "place" to place,
                "source_type" to sourceType.value,
                "isSilentAvailable" to isSilentAvailable.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Combines the payment_option and payment_method_id of the screen events with the page, place,
     * source_type and bank_name sent by Opened. isSilent goes out under silent.
     */
    fun reportPaymentProcessSuccess(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, page: String, place: String, sourceType: PaymentSourceType, bankName: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.Success",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "page" to page,
                "place" to place,
                "source_type" to sourceType.value,
                "bank_name" to bankName,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Matches ErrorScreen.ContinueButton.Clicked key for key, with button_text and silent. Only
     * the event name records whether the error screen or the success screen was clicked.
     */
    fun reportPaymentProcessSuccessScreenContinueButtonClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, buttonText: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.SuccessScreen.ContinueButton.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "button_text" to buttonText,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the shared PaymentProcess screen keys, with no button_text, so it can be told apart
     * from the matching ContinueButton click by event name alone.
     */
    fun reportPaymentProcessSuccessScreenShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "PaymentProcess.SuccessScreen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * loadingDurationMillis is sent as a decimal string, for example 1500L becomes "1500". Presale
     * events carry no is_selrelia, payment_option or payment_method_id.
     */
    fun reportPresaleLegalTextShown(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, loadingDurationMillis: Long, presaleProductId: String, presaleOptionsId: List<String>, presaleLegalText: String) {
        // target and presale_legal_text are sent as given. presale_options_id stays a list, the
        // same way options_id does.
        trackEventWithCommonParams(
            eventName = "Presale.LegalText.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "loading_duration_millis" to loadingDurationMillis.toString(),
                "presale_product_id" to presaleProductId,
                "presale_options_id" to presaleOptionsId,
                "presale_legal_text" to presaleLegalText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the core Presale key set: session, product, options, target, loading_duration_millis,
     * presale_product_id and presale_options_id. Offer.Shown and Screen.Closed send exactly these
     * keys. LegalText.Shown and Screen.Shown add presale_legal_text, and Reject.Clicked adds
     * button_text.
     */
    fun reportPresaleOfferClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, loadingDurationMillis: Long, presaleProductId: String, presaleOptionsId: List<String>) {
        trackEventWithCommonParams(
            eventName = "Presale.Offer.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "loading_duration_millis" to loadingDurationMillis.toString(),
                "presale_product_id" to presaleProductId,
                "presale_options_id" to presaleOptionsId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends both mailing-ads enums as their value strings, so NotShown becomes "not_shown" and
     * Inverted becomes "inverted", together with button_text. Checkout.Shown sends the same pair
     * but has legal_text in place of button_text.
     */
    fun reportCheckoutButtonClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, buttonText: String, mailingAdsAgreementStatus: MailingAdsAgreementStatus, mailingAdsAgreementTextLogic: MailingAdsAgreementTextLogic) {
        trackEventWithCommonParams(
            eventName = "Checkout.Button.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "button_text" to buttonText,
                "mailing_ads_agreement_status" to mailingAdsAgreementStatus.value,
                "mailing_ads_agreement_text_logic" to mailingAdsAgreementTextLogic.value,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }

    /**
     * Only value reaches the event map. Renaming a constant changes nothing that is sent, while
     * editing a value string changes the reported data.
     */
    enum class MailingAdsAgreementTextLogic(val value: String) {
        Direct("direct"), Inverted("inverted"), Unknown("unknown")
    }

    /**
     * NotShown reports "not_shown" with an underscore, while the close-source enums use camelCase
     * values such as "closeButton".
     */
    enum class MailingAdsAgreementStatus(val value: String) {
        Allow("allow"), Refuse("refuse"), NotShown("not_shown")
    }

    /**
     * Same key set as Offer.Clicked. A loadingDurationMillis of 0 is sent as "0", not left out.
     */
    fun reportPresaleOfferShown(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, loadingDurationMillis: Long, presaleProductId: String, presaleOptionsId: List<String>) {
        trackEventWithCommonParams(
            eventName = "Presale.Offer.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "loading_duration_millis" to loadingDurationMillis.toString(),
                "presale_product_id" to presaleProductId,
                "presale_options_id" to presaleOptionsId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends only the base Checkout keys, from purchase_session_id through payment_method_id. It
     * has no text fields and no mailing-ads fields.
     */
    fun reportCheckoutCloseClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String) {
        trackEventWithCommonParams(
            eventName = "Checkout.Close.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Adds button_text to the core Presale keys to record the reject button's label. There is no
     * separate accept-button event beside Offer.Clicked.
     */
    fun reportPresaleRejectClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, loadingDurationMillis: Long, presaleProductId: String, presaleOptionsId: List<String>, buttonText: String) {
        trackEventWithCommonParams(
            eventName = "Presale.Reject.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "loading_duration_millis" to loadingDurationMillis.toString(),
                "presale_product_id" to presaleProductId,
                "presale_options_id" to presaleOptionsId,
                "button_text" to buttonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * legalText is a List<String> here and is sent as a list. The presale and upsale legal-text
     * keys take a single String.
     */
    fun reportCheckoutLegalTextShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, legalText: List<String>) {
        trackEventWithCommonParams(
            eventName = "Checkout.LegalText.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "legal_text" to legalText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the core Presale keys only. loading_duration_millis uses the same decimal-string
     * conversion as the other Presale events.
     */
    fun reportPresaleScreenClosed(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, loadingDurationMillis: Long, presaleProductId: String, presaleOptionsId: List<String>) {
        trackEventWithCommonParams(
            eventName = "Presale.Screen.Closed",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "loading_duration_millis" to loadingDurationMillis.toString(),
                "presale_product_id" to presaleProductId,
                "presale_options_id" to presaleOptionsId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Adds title_text and subtitle_text to the base Checkout keys. Both are sent verbatim from the
     * caller.
     */
    fun reportCheckoutPromoCardShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, titleText: String, subtitleText: String) {
        trackEventWithCommonParams(
            eventName = "Checkout.PromoCard.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "title_text" to titleText,
                "subtitle_text" to subtitleText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as Presale.LegalText.Shown, including presale_legal_text, so only the event
     * name separates them.
     */
    fun reportPresaleScreenShown(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, loadingDurationMillis: Long, presaleProductId: String, presaleOptionsId: List<String>, presaleLegalText: String) {
        trackEventWithCommonParams(
            eventName = "Presale.Screen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "loading_duration_millis" to loadingDurationMillis.toString(),
                "presale_product_id" to presaleProductId,
                "presale_options_id" to presaleOptionsId,
                "presale_legal_text" to presaleLegalText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the mailing-ads status and text-logic values together with legal_text as a list.
     * Checkout.Button.Clicked sends the same pair with button_text instead.
     */
    fun reportCheckoutShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, mailingAdsAgreementStatus: MailingAdsAgreementStatus, mailingAdsAgreementTextLogic: MailingAdsAgreementTextLogic, legalText: List<String>) {
        trackEventWithCommonParams(
            eventName = "Checkout.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "mailing_ads_agreement_status" to mailingAdsAgreementStatus.value,
                "mailing_ads_agreement_text_logic" to mailingAdsAgreementTextLogic.value,
                "legal_text" to legalText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * VelreNex methods take paymentOption first, unlike the other methods. The map keys are
     * named, so this argument order matters only to callers. VelreNex events send no
     * is_selrelia.
     */
    fun reportVelreNexAcceptClicked(paymentOption: PaymentOption, paymentMethodId: String, purchaseSessionId: String, productId: String, optionsId: List<String>, velreNexProductId: String, velreNexOptionsId: List<String>, buttonText: String) {
        // velreNexProductId and velreNexOptionsId are sent under closing_offer_product_id and
        // closing_offer_options_id, so the reported key names do not follow the method or
        // parameter names.
        trackEventWithCommonParams(
            eventName = "VelreNex.Button.Accept.Clicked",
            params = mapOf(
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "closing_offer_product_id" to velreNexProductId,
                "closing_offer_options_id" to velreNexOptionsId,
                "button_text" to buttonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The Upsale events share session, product, options, is_selrelia, payment_option,
     * payment_method_id, card_linked, upsale_product_id and upsale_options_id. This one adds
     * button_text and silent.
     */
    fun reportUpsaleButtonClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, buttonText: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "Upsale.Button.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "button_text" to buttonText,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * This uses the same key set as VelreNex.Shown. Accept and Reject add button_text.
     */
    fun reportVelreNexCloseClicked(paymentOption: PaymentOption, paymentMethodId: String, purchaseSessionId: String, productId: String, optionsId: List<String>, velreNexProductId: String, velreNexOptionsId: List<String>) {
        // Neither this event nor VelreNex.Shown sends button_text, so a close click carries no
        // label, unlike the Accept and Reject clicks.
        trackEventWithCommonParams(
            eventName = "VelreNex.Button.Close.Clicked",
            params = mapOf(
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "closing_offer_product_id" to velreNexProductId,
                "closing_offer_options_id" to velreNexOptionsId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as Upsale.Skip.Clicked and Upsale.Success: the shared Upsale keys plus silent,
     * with no button_text.
     */
    fun reportUpsaleCancelled(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "Upsale.Cancelled",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as the Accept click, including button_text, so the event name alone tells
     * accept from reject.
     */
    fun reportVelreNexRejectClicked(paymentOption: PaymentOption, paymentMethodId: String, purchaseSessionId: String, productId: String, optionsId: List<String>, velreNexProductId: String, velreNexOptionsId: List<String>, buttonText: String) {
        trackEventWithCommonParams(
            eventName = "VelreNex.Button.Reject.Clicked",
            params = mapOf(
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "closing_offer_product_id" to velreNexProductId,
                "closing_offer_options_id" to velreNexOptionsId,
                "button_text" to buttonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Adds fail_reason, sent verbatim, to the shared Upsale keys, and keeps silent as "true" or
     * "false".
     */
    fun reportUpsaleFail(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, failReason: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "Upsale.Fail",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "fail_reason" to failReason,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the common VelreNex keys with the closing_offer names for the offered product and
     * options. payment_option is the enum value string.
     */
    fun reportVelreNexShown(paymentOption: PaymentOption, paymentMethodId: String, purchaseSessionId: String, productId: String, optionsId: List<String>, velreNexProductId: String, velreNexOptionsId: List<String>) {
        trackEventWithCommonParams(
            eventName = "VelreNex.Shown",
            params = mapOf(
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "closing_offer_product_id" to velreNexProductId,
                "closing_offer_options_id" to velreNexOptionsId,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends upsale_legal_text as a single String. Unlike Upsale.Shown, it sends no silent key.
     */
    fun reportUpsaleLegalTextShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, upsaleLegalText: String) {
        trackEventWithCommonParams(
            eventName = "Upsale.LegalText.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "upsale_legal_text" to upsaleLegalText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * source sends CloseButton as "closeButton" and SkipButton as "skipButton". The rest of the
     * payload matches the CollectingContacts screen events, including the camelCase
     * skipButtonText.
     */
    fun reportCollectingContactsCloseClicked(purchaseSessionId: String, url: String, skipButtonText: String, source: CollectingContactsCloseSource) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.Close.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "source" to source.value,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Has the same value strings as FamilyInviteCloseSource but is a separate type, so one cannot
     * be passed where the other is expected.
     */
    enum class CollectingContactsCloseSource(val value: String) {
        CloseButton("closeButton"), SkipButton("skipButton")
    }
    /**
     * Upsale.Shown sends both upsale_legal_text and silent, while Upsale.LegalText.Shown sends
     * only the legal text.
     */
    fun reportUpsaleShown(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, upsaleLegalText: String, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "Upsale.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "upsale_legal_text" to upsaleLegalText,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The only event-specific key is fail_reason, next to _meta. Nothing in this part of the
     * payload links the event to a purchase session.
     */
    fun reportCollectingContactsFail(failReason: String) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.Fail",
            params = mapOf(
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the shared Upsale keys plus silent. This payload matches Cancelled and Success, so
     * only the event name records the skip.
     */
    fun reportUpsaleSkipClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "Upsale.Skip.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends purchase_session_id, url and skipButtonText, the same set as the web view Loaded event
     * and SendMail.Success.
     */
    fun reportCollectingContactsScreenShown(purchaseSessionId: String, url: String, skipButtonText: String) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.Screen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as Skip.Clicked and Cancelled, so the event name carries the outcome.
     */
    fun reportUpsaleSuccess(purchaseSessionId: String, productId: String, optionsId: List<String>, isSelrelia: Boolean, paymentOption: PaymentOption, paymentMethodId: String, isCardLinked: Boolean, upsaleProductId: String, upsaleOptionsId: List<String>, isSilent: Boolean) {
        trackEventWithCommonParams(
            eventName = "Upsale.Success",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "is_selrelia" to isSelrelia.toString(),
                "payment_option" to paymentOption.value,
                "payment_method_id" to paymentMethodId,
                "card_linked" to isCardLinked.toString(),
                "upsale_product_id" to upsaleProductId,
                "upsale_options_id" to upsaleOptionsId,
                "silent" to isSilent.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Adds fail_reason to the CollectingContacts screen keys. Unlike CollectingContacts.Fail, it
     * still carries the session and url.
     */
    fun reportCollectingContactsScreenWebViewFail(purchaseSessionId: String, url: String, skipButtonText: String, failReason: String) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.Screen.WebView.Fail",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as CollectingContacts.Screen.Shown and SendMail.Success.
     */
    fun reportCollectingContactsScreenWebViewLoaded(purchaseSessionId: String, url: String, skipButtonText: String) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.Screen.WebView.Loaded",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Like CollectingContacts.Fail, it sends only fail_reason. SendMail.Success sends session, url
     * and skipButtonText but no reason.
     */
    fun reportCollectingContactsSendMailFailed(failReason: String) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.SendMail.Failed",
            params = mapOf(
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The success side of SendMail carries the screen keys that the Failed side leaves out.
     */
    fun reportCollectingContactsSendMailSuccess(purchaseSessionId: String, url: String, skipButtonText: String) {
        trackEventWithCommonParams(
            eventName = "CollectingContacts.SendMail.Success",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * The IxriVo events all send session, product, options, target and reason. This one adds the
     * counter-offer action text and link as plain strings, with no counter-offer product or
     * position.
     */
    fun reportIxriVoActionClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, reason: String, counterOfferActionText: String, counterOfferActionLink: String) {
        trackEventWithCommonParams(
            eventName = "IxriVo.Action.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "reason" to reason,
                "counter_offer_action_text" to counterOfferActionText,
                "counter_offer_action_link" to counterOfferActionLink,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * counterOfferPosition is an Int sent as its decimal string, so position 2 becomes "2".
     * counter_offer_options_id stays a list.
     */
    fun reportIxriVoOfferClicked(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, reason: String, counterOfferProductId: String, counterOfferOptionsId: List<String>, counterOfferPosition: Int) {
        trackEventWithCommonParams(
            eventName = "IxriVo.Offer.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "reason" to reason,
                "counter_offer_product_id" to counterOfferProductId,
                "counter_offer_options_id" to counterOfferOptionsId,
                "counter_offer_position" to counterOfferPosition.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * This uses the same key set as IxriVo.Offer.Clicked, so a shown offer and a clicked
     * offer can be matched on product id and position.
     */
    fun reportIxriVoOfferShown(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, reason: String, counterOfferProductId: String, counterOfferOptionsId: List<String>, counterOfferPosition: Int) {
        // counter_offer_position uses the same Int-to-string conversion as in Offer.Clicked, so
        // both events report a given position in the same form.
        trackEventWithCommonParams(
            eventName = "IxriVo.Offer.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "reason" to reason,
                "counter_offer_product_id" to counterOfferProductId,
                "counter_offer_options_id" to counterOfferOptionsId,
                "counter_offer_position" to counterOfferPosition.toString(),
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Screen.Closed and Screen.Shown carry only the five shared IxriVo keys, with no counter-offer
     * fields.
     */
    fun reportIxriVoScreenClosed(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, reason: String) {
        trackEventWithCommonParams(
            eventName = "IxriVo.Screen.Closed",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "reason" to reason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as Screen.Closed; target and reason are sent verbatim.
     */
    fun reportIxriVoScreenShown(purchaseSessionId: String, productId: String, optionsId: List<String>, target: String, reason: String) {
        trackEventWithCommonParams(
            eventName = "IxriVo.Screen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "product_id" to productId,
                "options_id" to optionsId,
                "target" to target,
                "reason" to reason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * source takes FamilyInviteCloseSource, not the CollectingContacts enum, even though both send
     * "closeButton" or "skipButton".
     */
    fun reportFamilyInviteCloseClicked(purchaseSessionId: String, url: String, skipButtonText: String, source: FamilyInviteCloseSource) {
        trackEventWithCommonParams(
            eventName = "FamilyInvite.Close.Clicked",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "source" to source.value,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Only value is sent, under the key source.
     */
    enum class FamilyInviteCloseSource(val value: String) {
        CloseButton("closeButton"), SkipButton("skipButton")
    }
    /**
     * Like CollectingContacts.Fail, the only event-specific key is fail_reason. There is no
     * session, url or button text.
     */
    fun reportFamilyInviteFail(failReason: String) {
        trackEventWithCommonParams(
            eventName = "FamilyInvite.Fail",
            params = mapOf(
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Sends the FamilyInvite screen keys: purchase_session_id, url and camelCase skipButtonText.
     */
    fun reportFamilyInviteScreenShown(purchaseSessionId: String, url: String, skipButtonText: String) {
        trackEventWithCommonParams(
            eventName = "FamilyInvite.Screen.Shown",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Adds fail_reason to the FamilyInvite screen keys, the same shape as the CollectingContacts
     * web view failure.
     */
    fun reportFamilyInviteScreenWebViewFail(purchaseSessionId: String, url: String, skipButtonText: String, failReason: String) {
        trackEventWithCommonParams(
            eventName = "FamilyInvite.Screen.WebView.Fail",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "fail_reason" to failReason,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }
    /**
     * Same key set as FamilyInvite.Screen.Shown, so only the event name records that the web view
     * finished loading.
     */
    fun reportFamilyInviteScreenWebViewLoaded(purchaseSessionId: String, url: String, skipButtonText: String) {
        trackEventWithCommonParams(
            eventName = "FamilyInvite.Screen.WebView.Loaded",
            params = mapOf(
                "purchase_session_id" to purchaseSessionId,
                "url" to url,
                "skipButtonText" to skipButtonText,
                "_meta" to createMeta(version = 1, interfaces = hashMapOf())
            )
        )
    }

    /**
     * value is what events send under payment_option: InApp becomes "in_app" and Native becomes
     * "native".
     */
    enum class PaymentOption(val value: String) {
        InApp("in_app"), Native("native")
    }

    /**
     * Sent under source_type by PaymentProcess.Opened, SilentRequested, Failed and Success, as
     * "internal" or "external".
     */
    enum class PaymentSourceType(val value: String) {
        Internal("internal"), External("external")
    }
}
