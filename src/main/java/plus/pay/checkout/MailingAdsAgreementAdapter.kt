/*
 * Delegates loading and saving the mailing ads agreement to the repository without changes, so a
 * null agreement passes through in both directions.
 */
package plus.pay.checkout

import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import mailing.MailingAdsAgreementRepository

class MailingAdsAgreementAdapter(
    private val mailingAdsAgreementRepository: MailingAdsAgreementRepository,
) : MailingAdsAgreementPort {

    override suspend fun load(): PlusPayMailingAdsAgreement? =
        mailingAdsAgreementRepository.fetchAgreement()

    override suspend fun save(agreement: PlusPayMailingAdsAgreement?) {
        mailingAdsAgreementRepository.saveAgreement(agreement)
    }
}
