package mailing

import app.purchase.Direction
import app.purchase.MailingAgreementStatus
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import invoice.MailingAds
import invoice.StatusInput
import log.LogTags
import log.TaggedLogger

/**
 * The user's mailing ads agreement at the subscription service: its text, and its checkbox ticked
 * where that means the user's status (DIRECT text: ticked allows the mailing; INVERTED: ticked
 * refuses it). A save sends the status the checkbox now means. A failed call gives no agreement
 * and saves nothing, so the checkout goes on without it.
 */
class MailingAdsAgreementRepository(private val client: ApolloClient, private val logger: TaggedLogger) {

    suspend fun fetchAgreement(): PlusPayMailingAdsAgreement? = try {
        client.query(MailingAds()).execute().dataAssertNoErrors.voluntaryMailingAdsAgreement.agreement?.let {
            val allowed = it.agreementDefaultStatus == MailingAgreementStatus.ALLOW
            PlusPayMailingAdsAgreement(it.text.text, allowed == (it.logic == Direction.DIRECT), it.logic.name)
        }
    } catch (e: ApolloException) {
        logger.error(LogTags.GRAPHQL, "Mailing ads agreement not loaded", e)
        null
    }

    suspend fun saveAgreement(agreement: PlusPayMailingAdsAgreement?) {
        agreement ?: return
        val allowed = agreement.isChecked == (agreement.textLogic == Direction.DIRECT.name)
        try {
            val answer = client.mutation(StatusInput(if (allowed) MailingAgreementStatus.ALLOW else MailingAgreementStatus.REFUSE))
                .execute().dataAssertNoErrors.statusData.status
            logger.debug(LogTags.GRAPHQL, "Mailing ads agreement saved: $answer")
        } catch (e: ApolloException) {
            logger.error(LogTags.GRAPHQL, "Mailing ads agreement not saved", e)
        }
    }
}
