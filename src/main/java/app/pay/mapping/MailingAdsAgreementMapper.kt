/*
 * Translates the ads mailing agreement between the DTO and PlusPayMailingAdsAgreement in both
 * directions. resolveChoice turns a checkbox state and its text logic into the choice to send, and
 * toAgreement builds the model from a received agreement.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import mailingads.AdsAgreement

internal class MailingAdsAgreementMapper(private val legalMapper: LegalInfoMapper) {

    /**
     * With DIRECT text, a checked box means ALLOW. With INVERTED text, an unchecked box means
     * ALLOW. The other two combinations give REFUSE.
     */
    fun resolveChoice(
        checked: Boolean,
        textLogic: PlusPayMailingAdsAgreement.TextLogic
    ): AdsAgreement.AgreementChoice {
        return if ((checked && textLogic == PlusPayMailingAdsAgreement.TextLogic.DIRECT) ||
            (!checked && textLogic == PlusPayMailingAdsAgreement.TextLogic.INVERTED)
        ) {
            AdsAgreement.AgreementChoice.ALLOW
        } else {
            AdsAgreement.AgreementChoice.REFUSE
        }
    }

    /**
     * Returns null when the agreement is null or when legalMapper yields no legal info. The return
     * inside let exits toAgreement itself, not just the lambda.
     */
    fun toAgreement(agreement: AdsAgreement?): PlusPayMailingAdsAgreement? {
        return agreement?.let { adsAgreement ->
            val legalInfo = legalMapper.toLegalInfo(adsAgreement.legalInfo)
            legalInfo?.let {
                return PlusPayMailingAdsAgreement(
                    legalInfo = legalInfo,
                    isConsistent = adsAgreement.choice.isConsistent(adsAgreement.textLogic),
                    status = adsAgreement.choice.toStatus(),
                    textLogic = adsAgreement.textLogic.toTextLogic()
                )
            }
            return null
        }
    }

    /**
     * True exactly for the choice that resolveChoice produces from a checked box: ALLOW with
     * DIRECT text, or REFUSE with INVERTED text.
     */
    private fun AdsAgreement.AgreementChoice.isConsistent(textLogic: AdsAgreement.TextLogic): Boolean {
        return (this == AdsAgreement.AgreementChoice.ALLOW && textLogic == AdsAgreement.TextLogic.DIRECT) ||
                (this == AdsAgreement.AgreementChoice.REFUSE && textLogic == AdsAgreement.TextLogic.INVERTED)

    }

    private fun AdsAgreement.AgreementChoice.toStatus(): PlusPayMailingAdsAgreement.Status {
        return when (this) {
            AdsAgreement.AgreementChoice.ALLOW -> PlusPayMailingAdsAgreement.Status.ALLOW
            AdsAgreement.AgreementChoice.REFUSE -> PlusPayMailingAdsAgreement.Status.REFUSE
        }
    }

    private fun AdsAgreement.TextLogic.toTextLogic(): PlusPayMailingAdsAgreement.TextLogic {
        return when (this) {
            AdsAgreement.TextLogic.DIRECT -> PlusPayMailingAdsAgreement.TextLogic.DIRECT
            AdsAgreement.TextLogic.INVERTED -> PlusPayMailingAdsAgreement.TextLogic.INVERTED
        }
    }
}
