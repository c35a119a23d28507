/*
 * Turns checkout scenario callbacks into analytics events. Each listener method reads the offers,
 * session id and details from the ScenarioContext state. It builds the shared event fields (source
 * name, tariff id, option offer ids and a trial flag that is always true) and passes them to
 * PaymentEventReporter, and some callbacks also pass the offers to DeviceParams. Reporter calls
 * that carry a payment option type fire only when the offers map to a non-null payment option,
 * while the payment method click and list events are sent regardless. Mailing agreement data goes
 * through two private mappers, so a missing agreement is reported as NotShown and Unknown rather
 * than skipped.
 */
package pay.scenario.mailing

import app.richtext.toPlainText
import app.selrelia.ScenarioContext
import checkout.DeviceParams
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import com.yandex.plus.pay.internal.model.PlusPayRichText
import offers.pages.toPaymentOption
import offers.pages.toSafeString
import offers.pages.toSourceName
import unnamed.PaymentEventReporter

/**
 * Keeps no state between calls beyond the two reporters, and reads everything else from the
 * context passed to each callback.
 */
internal class MailingAdsScenarioAnalytics(
    private val evgenAnalytics: PaymentEventReporter,
    private val offersCheckoutAnalytics: DeviceParams,
) : ScenarioListener {

    override fun onCheckoutShown(scenarioContext: ScenarioContext) {
        val currentState = scenarioContext.state
        // Sent unconditionally, unlike the reporter events that need a payment option.
        offersCheckoutAnalytics.trackCheckoutShown(currentState.offers)
    }

    override fun onCheckoutStarted(scenarioContext: ScenarioContext) {
        val state = scenarioContext.state
        val paymentOption = state.offers.toPaymentOption()
        val sessionId = state.sessionId
        // If the offers yield no payment option, this callback reports nothing.
        if (paymentOption != null) {
            evgenAnalytics.reportCheckoutCloseClicked(
                source = scenarioContext.source.toSourceName(),
                trialedTariffId = state.offers.tariffOffer?.id.toSafeString(),
                offerIds = state.offers.optionOffers.map { it.id },
                offerTrialWasAvailable = true,
                paymentOptionType = paymentOption,
                sessionId = sessionId.toSafeString(),
            )
        }
    }

    override fun onCheckoutShownWithAgreement(
        scenarioContext: ScenarioContext,
        agreement: PlusPayMailingAdsAgreement?,
    ) {
        val state = scenarioContext.state
        val paymentOption = state.offers.toPaymentOption()
        val sessionId = state.sessionId

        // Collects legal texts in display order: the offer-level legal info comes first, and is
        // left out if details, its legal info or the converted text is null. With details null the
        // list stays empty, but the event below is still sent.
        val legalTexts: MutableList<String> = listOfNotNull(
            state.details?.legalInfo?.let {
                PlusPayRichText.fromLegalInfo(it)?.toPlainText()
            }
        ).toMutableList()

        // Then each payment methods group's text is appended, and groups without one are dropped
        // by mapNotNull; for example, three groups where only one has text add one entry.
        state.details?.paymentMethodsGroups?.mapNotNull {
            it.velvaNorLegalInfo?.toPlainText()
        }?.let { legalTexts += it }

        if (paymentOption != null) {
            // A null agreement gives a NotShown status and Unknown text logic, so the event is
            // still sent without agreement data.
            evgenAnalytics.reportCheckoutLegalTextShown(
                source = scenarioContext.source.toSourceName(),
                trialedTariffId = state.offers.tariffOffer?.id.toSafeString(),
                offerIds = state.offers.optionOffers.map { it.id },
                offerTrialWasAvailable = true,
                paymentOptionType = paymentOption,
                sessionId = sessionId.toSafeString(),
                mailingAgreementStatus = agreement?.defaultAgreementStatus.toMailingStatus(),
                mailingAgreementTextLogic = agreement?.textLogic.toTextLogicType(),
                legalText = legalTexts,
            )
        }
        // Runs even when no payment option was found and the legal-text event above was skipped.
        offersCheckoutAnalytics.trackCheckoutShownWithAgreement(state.offers)
    }

    override fun onCheckoutWithLegalInfo(scenarioContext: ScenarioContext) {
        val state = scenarioContext.state
        val paymentOption = state.offers.toPaymentOption()
        val sessionId = state.sessionId

        // Built the same way as in onCheckoutShownWithAgreement, but no agreement fields are
        // reported with it.
        val legalTexts: MutableList<String> = listOfNotNull(
            state.details?.legalInfo?.let { PlusPayRichText.fromLegalInfo(it)?.toPlainText() }
        ).toMutableList()

        state.details?.paymentMethodsGroups?.mapNotNull {
            it.velvaNorLegalInfo?.toPlainText()
        }?.let { legalTexts += it }

        if (paymentOption != null) {
            evgenAnalytics.reportCheckoutLegalInfoShown(
                source = scenarioContext.source.toSourceName(),
                trialedTariffId = state.offers.tariffOffer?.id.toSafeString(),
                offerIds = state.offers.optionOffers.map { it.id },
                offerTrialWasAvailable = true,
                paymentOptionType = paymentOption,
                sessionId = sessionId.toSafeString(),
                legalText = legalTexts,
            )
        }
    }

    override fun onButtonClicked(
        scenarioContext: ScenarioContext,
        buttonText: String,
        agreement: PlusPayMailingAdsAgreement?,
    ) {
        val state = scenarioContext.state
        val paymentOption = state.offers.toPaymentOption()
        val sessionId = state.sessionId

        // With inverted text logic an unchecked box means consent
        val status = agreement?.let {
            // Only two combinations map to ALLOW: checked with DIRECT, or unchecked with INVERTED.
            // Checked with INVERTED, unchecked with DIRECT and any other text logic fall to
            // REFUSE. A null agreement leaves status null, which toMailingStatus reports as
            // NotShown.
            when {
                it.isAgreementsChecked && it.textLogic == PlusPayMailingAdsAgreement.TextLogic.DIRECT -> {
                    PlusPayMailingAdsAgreement.Status.ALLOW
                }

                !it.isAgreementsChecked && it.textLogic == PlusPayMailingAdsAgreement.TextLogic.INVERTED -> {
                    PlusPayMailingAdsAgreement.Status.ALLOW
                }

                else -> PlusPayMailingAdsAgreement.Status.REFUSE
            }
        }

        if (paymentOption != null) {
            evgenAnalytics.reportCheckoutButtonClicked(
                source = scenarioContext.source.toSourceName(),
                trialedTariffId = state.offers.tariffOffer?.id.toSafeString(),
                offerIds = state.offers.optionOffers.map { it.id },
                offerTrialWasAvailable = true,
                paymentOptionType = paymentOption,
                sessionId = sessionId.toSafeString(),
                buttonText = buttonText,
                mailingAgreementStatus = status.toMailingStatus(),
                mailingAgreementTextLogic = agreement?.textLogic.toTextLogicType(),
            )
        }
    }

    override fun onPaymentMethodClicked(
        scenarioContext: ScenarioContext,
        paymentMethodsIds: List<String>,
        clickedPaymentMethodId: String,
        sessionId: String?,
    ) {
        val state = scenarioContext.state
        // There is no payment option check here, and the session id comes from the parameter, not
        // the state. linkedCardPresent is true if any id does not start with "new": ["new_card",
        // "c1"] gives true, while ["new_card"] or an empty list gives false.
        evgenAnalytics.reportPaymentMethodsClicked(
            source = scenarioContext.source.toSourceName(),
            trialedTariffId = state.offers.tariffOffer?.id.toSafeString(),
            offerIds = state.offers.optionOffers.map { it.id },
            offerTrialWasAvailable = true,
            linkedCardPresent = paymentMethodsIds.count { !it.startsWith("new") } > 0,
            paymentMethodIdPrimary = clickedPaymentMethodId,
            sessionId = sessionId.toSafeString(),
        )
    }

    override fun onPaymentMethodsGroupShown(
        scenarioContext: ScenarioContext,
        group: PlusPayCompositeOfferDetails.PaymentMethodsGroup,
    ) {
        val currentState = scenarioContext.state
        // These ids of the group's methods are reused for the list event, its linked-card flag and
        // the final DeviceParams call.
        val paymentOptions = group.paymentMethods.map { it.id }
        val sessionId = currentState.sessionId

        val paymentOption = currentState.offers.toPaymentOption()
        // One event covers the whole list before the per-method events below, and it carries no
        // session id.
        evgenAnalytics.reportPaymentMethodsShown(
            source = scenarioContext.source.toSourceName(),
            trialedTariffId = currentState.offers.tariffOffer?.id.toSafeString(),
            offerIds = currentState.offers.optionOffers.map { it.id },
            offerTrialWasAvailable = true,
            linkedCardPresent = paymentOptions.count { !it.startsWith("new") } > 0,
            supportedPaymentMethodIds = paymentOptions,
        )
        // Here the linked-card flag is per method, so an id starting with "new" is reported as not
        // linked. A missing badge or subtitle still reaches the reporter, converted by
        // toSafeString.
        for (paymentMethod in group.paymentMethods) {
            val buttonAsset = paymentMethod.buttonAsset
            evgenAnalytics.reportPaymentMethodShown(
                source = scenarioContext.source.toSourceName(),
                trialedTariffId = currentState.offers.tariffOffer?.id.toSafeString(),
                offerIds = currentState.offers.optionOffers.map { it.id },
                offerTrialWasAvailable = true,
                linkedCardPresent = !paymentMethod.id.startsWith("new"),
                paymentMethodId = paymentMethod.id,
                paymentMethodBadge = buttonAsset?.badgeText?.toPlainText().toSafeString(),
                paymentMethodText = buttonAsset?.subtitleText?.toPlainText().toSafeString(),
            )
        }
        // One promo event is sent per promo. Without a payment option the loop still runs but
        // reports nothing.
        for (velvaNor in group.paymentPromos) {
            if (paymentOption != null) {
                evgenAnalytics.reportCheckoutPromoCardShown(
                    source = scenarioContext.source.toSourceName(),
                    trialedTariffId = currentState.offers.tariffOffer?.id.toSafeString(),
                    offerIds = currentState.offers.optionOffers.map { it.id },
                    offerTrialWasAvailable = true,
                    paymentOptionType = paymentOption,
                    sessionId = sessionId.toSafeString(),
                    velvaNorDescription = velvaNor.benefitTitle.toPlainText(),
                    legalText = velvaNor.additionalTitle?.toPlainText().toSafeString(),
                )
            }
        }
        // Runs last, after all list, per-method and promo events.
        offersCheckoutAnalytics.trackPaymentGroupShown(currentState.offers, paymentOptions)
    }

    /**
     * Maps the agreement status to the reporter's enum, with null becoming NotShown.
     */
    private fun PlusPayMailingAdsAgreement.Status?.toMailingStatus() =
        when (this) {
            PlusPayMailingAdsAgreement.Status.ALLOW -> PaymentEventReporter.MailingAdsAgreementStatus.Allow
            PlusPayMailingAdsAgreement.Status.REFUSE -> PaymentEventReporter.MailingAdsAgreementStatus.Refuse
            else -> PaymentEventReporter.MailingAdsAgreementStatus.NotShown
        }

    /**
     * Maps the text logic to the reporter's enum, with null becoming Unknown.
     */
    private fun PlusPayMailingAdsAgreement.TextLogic?.toTextLogicType() =
        when (this) {
            PlusPayMailingAdsAgreement.TextLogic.DIRECT -> PaymentEventReporter.MailingAdsAgreementTextLogic.Direct
            PlusPayMailingAdsAgreement.TextLogic.INVERTED -> PaymentEventReporter.MailingAdsAgreementTextLogic.Inverted
            else -> PaymentEventReporter.MailingAdsAgreementTextLogic.Unknown
        }
}
