package app.license

import app.checkout3.CheckoutState
import app.miralin.CardSystemInfo
import app.payment8.ChallengeAction
import app.payment8.ChallengeInfo
import app.payment8.Outcome
import app.payment8.PaymentDetails
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.PaymentParams
import bank.BankEvent
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import payment.BankCard

// The use cases of the native checkout screens. di4 (PaymentProviders, LicenseProviders,
// ChallengerProviders) builds them and hands them to the screens' view model factories. Each
// declares the members its implementations in this package and its screens call.

/** Loads the SBP licence screen: the server card, or the bundled license.json when that fails. */
interface FetchLicenseUseCase {
    suspend fun fetch(environment: DivParsingEnvironment): DivData
}

/** Loads the exit screen; [isPaymentExit] tells leaving a payment from leaving card binding. */
interface FetchExitScreenUseCase {
    suspend operator fun invoke(isPaymentExit: Boolean, environment: DivParsingEnvironment): DivData
}

/** Loads the payment sheet's own texts and templates (PaymentProviders.provideLicenseResources). */
interface FetchResourcesUseCase

/** Loads the challenger screen of an installment payment (ChallengeViewModel). */
internal interface FetchChallengerScreenUseCase {
    suspend fun fetchChallenge(info: ChallengeInfo, token: PaymentMethod.InstallmentPaymentMethod, environment: DivParsingEnvironment): DivData
}

/** Loads the CVV screen of a card (MiraLinViewModel): templates and card JSON, with a bundled fallback. */
internal interface FetchMiraLinUseCase {
    suspend fun fetch(details: CardSystemInfo): JSONObject

    suspend fun fetchFallback(details: CardSystemInfo): JSONObject
}

/** Loads the payment method selection screen. */
interface FetchSelectMethodUseCase

/** Loads the SBP bank selection screen (SbpBankSelectionFragment). */
/** Gives the checkout's SBP methods the icons of their banks (SbpLinkResolver). */
interface FetchExternalSbpResourcesUseCase {
    suspend fun resolveSbpLinks(checkout: CheckoutState): CheckoutState
}

interface FetchSbpScreenUseCase {
    suspend fun fetch(environment: DivParsingEnvironment): DivData
}

/** Reports what the bank adapter's screens do and hands its events on (PaymentEventsImpl). */
interface ObserveBankEventsUseCase {
    suspend fun reportEvents(): Flow<BankEvent>
}

/** Streams the order's details from the payment coordinator (LicenseStateFlowSource). */
internal interface FetchPaymentDetailsUseCase {
    fun stateFlow(): Flow<Outcome<PaymentDetails>>
}

/** Sends the analytics of the chosen payment method. */
interface SendAnalyticsForPaymentMethodUseCase

/** Pays with a card or method and streams the challenge actions the payment asks for. */
internal interface PayByCardUseCase {
    fun paymentStatus(card: BankCard?, method: PaymentMethod, paymentId: String): Flow<Outcome<ChallengeAction>>
}

/** Polls the purchase of a token and streams the challenge actions it asks for. */
internal interface CoordinatorUseCase {
    fun outcomes(): Flow<Outcome<ChallengeAction>>
}

/** Retries a payment the backend allows a new attempt for; any other error stays an error. */
internal interface ReinitPaymentUseCase {
    fun resolvePaymentError(error: PaymentError): Outcome<String?>
}

/** Waits until the Plus card top-up shows in the balance; true when it did. */
internal interface PlusCardTopUpSyncingUseCase {
    suspend fun topUpBalance(params: PaymentParams?): Boolean
}

/** Gives the payment result screen; [preview] parses the bundled card without asking the backend. */
interface ResultScreenSource {
    suspend fun resolveResultScreen(preview: Boolean): DivData?
}
