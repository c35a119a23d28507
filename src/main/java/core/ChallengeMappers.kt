package core

import app.payment8.ChallengeInfo
import payment.BindingVerificationRequest
import payment.SmsVerificationRequest

/** An SMS challenge as the screens show it: the masked phone, a new code from deny_resend_until (epoch seconds). */
fun toChallengeInfo(request: SmsVerificationRequest): ChallengeInfo = ChallengeInfo(
    ChallengeInfo.PaymentMethodType.SmsChallenge, null, request.maskedPhone, request.denyResendUntil?.toLongOrNull(), null, null
)

/** A random-amount challenge: the payer names the amount debited, in the form amountFormat. */
fun toChallengeInfo(request: BindingVerificationRequest): ChallengeInfo = ChallengeInfo(
    ChallengeInfo.PaymentMethodType.RandomAmount, null, null, null, request.amountFormat, null
)
