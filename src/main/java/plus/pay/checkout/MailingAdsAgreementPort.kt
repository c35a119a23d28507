package plus.pay.checkout

import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement

/** Where the checkout's mailing ads agreement is read from and saved to after a paid purchase. */
interface MailingAdsAgreementPort {
    suspend fun load(): PlusPayMailingAdsAgreement?

    suspend fun save(agreement: PlusPayMailingAdsAgreement?)
}
