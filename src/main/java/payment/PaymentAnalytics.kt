package payment

import analytics.ChallengeEventType
import analytics.FlowType
import app.bridarel.Event

/**
 * The payment events catalogue (AnalyticsEvents.events() hands out the same one): which challenge
 * the backend asked for, a challenge that could not be shown, retried requests, unknown currencies.
 */
object PaymentAnalytics {
    fun events(): Events = Events

    object Events {
        fun challengeError(reason: String): Event = event("challenge_error", "reason" to reason)

        fun redirectChallenge(): Event = event("challenge_3ds_redirect")

        fun bindingChallenge(verificationId: String, currency: String, amountFormat: String?): Event =
            event("challenge_binding", "verification_id" to verificationId, "currency" to currency, "amount_format" to amountFormat)

        fun smsChallenge(verificationId: String): Event = event("challenge_sms", "verification_id" to verificationId)

        fun qrChallenge(qrcId: String): Event = event("challenge_qr", "qrc_id" to qrcId)

        fun cardChallenge(): Event = event("challenge_card")

        fun urlChallenge(url: String): Event = event("challenge_url", "url" to url)

        fun webChallenge(url: String): Event = event("challenge_web", "url" to url)

        /** The 3DS page of a polled binding or verification: its link handed on, shown, its final 3DS status. */
        fun notificationHandled(): Event = event("3ds_url_received")

        fun threeDsShow(): Event = event("3ds_shown")

        fun finalStatus(status: String?): Event = event("3ds_status_received", "status" to status)

        /** A request that needed more than one attempt: its tag, attempts and final outcome. */
        fun retryEvent(requestTag: String, attempts: Int, outcome: String): Event =
            event("request_retried", "request_tag" to requestTag, "attempts" to attempts, "outcome" to outcome)

        /** A currency code that has no symbol on this device; the code is shown instead. */
        fun unknownCurrency(): Event = event("unknown_currency")

        /** A bank-list search that found no bank; sent once per run of empty results. */
        fun appSearchEmpty(query: String): Event = event("app_search_empty", "query" to query)

        /** The tracked payment status request (PaymentClient.fetchStatusTracked) answered or failed. */
        fun statusRequestSucceeded(): Event = event("status_request_success")

        fun statusRequestFailed(message: String?): Event = event("status_request_failure", "message" to message)

        /** A Google Pay token bound for an order (BindingRepository). */
        fun bindGooglePay(): Event = event("bind_google_pay")

        /** The payer's payment methods loaded from the mobile backend (PaymentMethodsRepository). */
        fun loadPaymentMethods(): Event = event("load_payment_methods")

        /** The payer's OAuth token exchanged through the accounts SDK (ExchangeTokenProvider). */
        fun exchangeEvent(): Event = event("oauth_token_exchange")

        /** The exchange answered another token than the one it was given. */
        fun tokenUpdatedEvent(): Event = event("oauth_token_updated")

        /** The exchanged token dropped in the accounts SDK. */
        fun dropEvent(): Event = event("oauth_token_drop")

        /** A backend request sent (PaymentSdkFactory's clients). */
        fun buildNetworkRequestEvent(path: String, traceparent: String, requestId: String, host: String): Event =
            event("network_request", "path" to path, "traceparent" to traceparent, "request_id" to requestId, "host" to host)

        /** Its answer (or failure to reach the backend: code 0), marked success() or failure() by the caller. */
        fun buildNetworkResponseEvent(
            path: String, traceparent: String, requestId: String, host: String, duration: Long, code: Int,
        ): Event = event(
            "network_response", "path" to path, "traceparent" to traceparent, "request_id" to requestId,
            "host" to host, "duration_ms" to duration, "code" to code,
        )

        /** The tag a merchant client was built with (null when none). */
        fun buildTagEvent(tag: String?): Event = event("client_tag", "tag" to tag)

        /** The card form's steps (BasePresenter): a valid number, then valid details, submitted. */
        fun cardNumberSubmitted(paymentType: String): Event = event("card_number_submitted", "payment_type" to paymentType)

        fun cardDetailsSubmitted(paymentType: String): Event = event("card_details_submitted", "payment_type" to paymentType)

        /** The card screen (CardBindFragment): its form shown, its button tapped, a card read by NFC, binding started, left. */
        fun formShown(flowType: FlowType): Event = event("form_shown", "flow_type" to flowType.name)

        fun bindButtonClicked(): Event = event("bind_button_clicked")

        fun nfcCardScanned(): Event = event("nfc_card_scanned")

        fun processStarted(screen: String): Event = event("process_started", "screen" to screen)

        fun screenClosed(screen: String): Event = event("screen_closed", "screen" to screen)

        /** The SBP bank choice (SbpViewModel): the lists loaded, a bank chosen, the bank app's buttons. */
        fun installedBanksLoaded(allNspkAppSchemes: List<String>, selectedScheme: String?): Event =
            event("sbp_installed_banks_loaded", "schemes" to allNspkAppSchemes, "selected_scheme" to selectedScheme)

        fun fullBanksLoaded(selectedScheme: String?): Event = event("sbp_full_banks_loaded", "selected_scheme" to selectedScheme)

        fun fullNspkListShown(schemes: List<String>, selectedScheme: String): Event =
            event("sbp_full_list_shown", "schemes" to schemes, "selected_scheme" to selectedScheme)

        fun installedBankSelected(scheme: String): Event = event("sbp_installed_bank_selected", "scheme" to scheme)

        fun fullBankSelected(scheme: String): Event = event("sbp_full_bank_selected", "scheme" to scheme)

        fun bankSelectedAt(appName: String, appScheme: String, isSuggestedApp: Boolean, state: BankInstallState): Event =
            event("sbp_bank_selected", "name" to appName, "scheme" to appScheme, "suggested" to isSuggestedApp, "state" to state.name)

        fun bankInstallClicked(scheme: String): Event = event("sbp_bank_install_clicked", "scheme" to scheme)

        fun openBankAppClicked(scheme: String): Event = event("sbp_open_bank_clicked", "scheme" to scheme)

        /** A kit screen's flow (BaseViewModel): cancelled, an agreement opened, ready again, failed. */
        fun cancelEvent(): Event = event("screen_cancelled")

        fun agreementEvent(type: AgreementType): Event = event("agreement_opened", "type" to type.name)

        fun readyEvent(): Event = event("screen_ready")

        fun errorEvent(): Event = event("screen_error")

        /** The SBP token's challenge (ChallengeViewModel, ChallengeFragment): chosen, shown, answered, a new code asked, left. */
        fun challengeSelected(methodId: String, phone: String?): Event = event("challenge_selected", "method_id" to methodId, "phone" to phone)

        fun challengeShown(type: ChallengeEventType): Event = event("challenge_shown", "type" to type.name)

        fun codeSubmitted(phone: String): Event = event("challenge_code_submitted", "phone" to phone)

        fun codeVerified(isCorrect: Boolean, phone: String): Event = event("challenge_code_verified", "correct" to isCorrect, "phone" to phone)

        fun attemptsExhausted(phone: String): Event = event("challenge_attempts_exhausted", "phone" to phone)

        fun codeResendRequested(phone: String): Event = event("challenge_code_resend", "phone" to phone)

        fun challengeCancelled(phone: String): Event = event("challenge_cancelled", "phone" to phone)

        fun sbpLinkClicked(link: String, opened: Boolean): Event = event("challenge_sbp_link_clicked", "link" to link, "opened" to opened)

        /** The bank adapter's screens (PaymentEventsImpl): a card bound or unbound, opened, closed, signed in, failed. */
        fun bankCardBound(): Event = event("bank_card_bound")

        fun bankCardUnbound(): Event = event("bank_card_unbound")

        fun bankOpened(): Event = event("bank_opened")

        fun bankClosed(): Event = event("bank_closed")

        fun bankAuthorized(): Event = event("bank_authorized")

        fun bankError(): Event = event("bank_error")

        /** The Plus card top-up (TopUpProcessor): seen in the balance at that read, or not within the reads. */
        fun topUpCompleted(attempt: Int): Event = event("top_up_completed", "attempt" to attempt)

        fun topUpNotDone(): Event = event("top_up_not_done")

        /** A top-up sum asked for between a balance and a payment in different currencies (GetTopUpSumUseCase). */
        fun topUpCurrencyMismatch(balanceCurrency: String, paymentCurrency: String): Event =
            event("top_up_currency_mismatch", "balance_currency" to balanceCurrency, "payment_currency" to paymentCurrency)

        /** The transport cards screen (TransportCardsActivity): the card screens it opened came back, and it was paused or resumed. */
        fun deeplinkOpened(): Event = event("transport_cards_deeplink_opened")

        fun bodyOpened(): Event = event("transport_cards_body_opened")

        fun screenPaused(): Event = event("transport_cards_paused")

        fun screenResumed(): Event = event("transport_cards_resumed")

        /** The CVV screen's code is complete, or not (MiraLinViewModel). */
        fun cvvValid(): Event = event("cvv_valid")

        fun cvvInvalid(): Event = event("cvv_invalid")

        // The kit's method list (PaymentMethodsViewModel): shown, the given method found or not, a method chosen.
        fun onScreen(source: SelectionSource): Event = event("methods_screen_shown", "source" to source.name)

        fun methodSelected(methodId: String): Event = event("method_selected", "method_id" to methodId)

        fun methodDeselected(methodId: String): Event = event("method_deselected", "method_id" to methodId)

        fun methodChosen(methodId: String, byUser: Boolean): Event = event("method_chosen", "method_id" to methodId, "by_user" to byUser)

        /** The method choice (TransferRepository): its JSON request, its alerts. */
        fun jsonRequest(): Event = event("json_request")

        fun unavailableAlertShown(): Event = event("unavailable_alert_shown")

        fun retryAlertShown(): Event = event("retry_alert_shown")

        /** The bank host's screen: ready, closed, opened, failed; the choice shown in the host or not. */
        fun hostReady(): Event = event("host_ready")

        fun hostClosed(): Event = event("host_closed")

        fun hostOpened(): Event = event("host_opened")

        fun hostError(): Event = event("host_error")

        fun inHost(): Event = event("in_host")

        fun notInHost(host: String): Event = event("not_in_host", "host" to host)

        fun notInHostWithCard(host: String): Event = event("not_in_host_with_card", "host" to host)

        private fun event(name: String, vararg params: Pair<String, Any?>): Event = Event.create(name, params.toMap())
    }
}
