/*
 * Turns bank lookups and bank checks from the payment API and coordinator, which report through
 * callbacks, into flows of Outcome or into calls of the caller's lambdas. The bank-list flow reads
 * the last used scheme from SharedPreferences to mark one bank as favourite, while the
 * installed-banks flow marks every entry installed. Each verification or info request first calls
 * resume() on the polling controller and then hands its result to the caller inside whenActive.
 */
package app.license

import android.content.SharedPreferences
import app.payment2.ResultCallback
import app.payment8.AppOption
import app.payment8.ChallengeAction
import app.payment8.Outcome
import app.payment8.PaymentError
import app.payment8.QrcInfo
import app.sbp.ui.PollingController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import operations.SbpOperation
import paymentapi.PaymentApi
import sbppay.PaymentCoordinator2

class SbpPaymentProcessor(
    private val sbpPayCoordinator: PaymentCoordinator2,
    private val paymentApi: PaymentApi,
    private val sharedPreferences: SharedPreferences,
    private val sbpAppOpener: PollingController
) : SbpPayments {

    /**
     * Each collection reads the stored scheme again and starts a new fetch, so a refresh sees a
     * changed favourite.
     */
    private fun fetchBankListFlow(): Flow<Outcome> = callbackFlow {
        val lastUsed = readLastUsedScheme()
        paymentApi.fetchBanks(object : ResultCallback<List<AppOption.IconAppOption>> {
            override fun onSuccess(banks: List<AppOption.IconAppOption>) {
                // A bank is favourite only when its scheme equals the stored one, so with nothing
                // stored no bank is marked.
                val mapped = banks.map { bank ->
                    BankInfo(
                        bankName = bank.name,
                        logoUrl = bank.iconUri.toString(),
                        scheme = bank.scheme,
                        // the bank chosen last time is marked as favourite
                        isFavorite = (lastUsed == bank.scheme),
                        isInstalled = false,
                        urlTemplate = bank.urlTemplate
                    )
                }
                // The flow stays open after sending, so the collector gets one Value or Error per
                // fetch and no completion.
                trySend(Outcome.Value(mapped))
            }
            override fun onError(error: PaymentError) {
                trySend(Outcome.Error(error))
            }
        })
        // callbackFlow requires awaitClose, because the result arrives after this block returns,
        // and the channel stays open until the collector cancels.
        awaitClose { }
    }

    /**
     * Mirrors the bank-list flow but marks every bank installed and none favourite.
     */
    private fun fetchInstalledBanksFlow(): Flow<Outcome> = callbackFlow {
        paymentApi.fetchInstalledBanks(object : ResultCallback<List<AppOption.IconAppOption>> {
            override fun onSuccess(banks: List<AppOption.IconAppOption>) {
                val mapped = banks.map { bank ->
                    BankInfo(
                        bankName = bank.name,
                        logoUrl = bank.iconUri.toString(),
                        scheme = bank.scheme,
                        isFavorite = false,
                        isInstalled = true,
                        urlTemplate = bank.urlTemplate
                    )
                }
                trySend(Outcome.Value(mapped))
            }
            override fun onError(error: PaymentError) {
                trySend(Outcome.Error(error))
            }
        })
        awaitClose { }
    }

    /**
     * Returns null when no scheme has been stored.
     */
    private fun readLastUsedScheme(): String? =
        sharedPreferences.getString("com.yandex.payment.LAST_USED_BANK_SCHEME", null)

    override fun reset() = sbpPayCoordinator.reset()

    override fun cancelPaymentRequest() = paymentApi.paymentSession().cancel()

    override suspend fun requestPaymentInfo(
        scheme: String,
        onResult: (ChallengeAction) -> Unit,
        callback: ResultCallback<QrcInfo>
    ) {
        // resume() is called before the request so that whenActive below can deliver the result.
        sbpAppOpener.resume()
        paymentApi.paymentSession().requestInfo(
            scheme,
            { info ->
                sbpAppOpener.whenActive {
                    // A missing QR code id is passed on as an empty string, and only the success
                    // path goes through onResult, while callback receives whatever requestInfo
                    // reports to it.
                    onResult(ChallengeAction.QrcChallenge(info.uri, info.qrcId.orEmpty()))
                }
            },
            callback
        )
    }

    /**
     * The installed-banks case is matched by type and the other two by identity, and both list
     * operations share one fetch.
     */
    override fun createOperationFlow(operation: SbpOperation): Flow<Outcome> = when (operation) {
        is SbpOperation.InstalledBanks -> fetchInstalledBanksFlow()
        SbpOperation.BankList,
        SbpOperation.BankListRefresh -> fetchBankListFlow()
    }

    /**
     * Success and failure both reach onResult as an Outcome, and only inside whenActive.
     */
    override suspend fun verifyBank(scheme: String, onResult: (Outcome) -> Unit) {
        sbpAppOpener.resume()
        sbpPayCoordinator.verify(scheme, object : ResultCallback<ChallengeAction> {
            override fun onSuccess(value: ChallengeAction) {
                sbpAppOpener.whenActive { onResult(Outcome.Value(value)) }
            }
            override fun onError(error: PaymentError) {
                sbpAppOpener.whenActive { onResult(Outcome.Error(error)) }
            }
        })
    }

    /**
     * Same pattern as verifyBank, but it calls the coordinator's verifyScheme.
     */
    override suspend fun verifyBankScheme(scheme: String, onResult: (Outcome) -> Unit) {
        sbpAppOpener.resume()
        sbpPayCoordinator.verifyScheme(scheme, object : ResultCallback<ChallengeAction> {
            override fun onSuccess(value: ChallengeAction) {
                sbpAppOpener.whenActive { onResult(Outcome.Value(value)) }
            }
            override fun onError(error: PaymentError) {
                sbpAppOpener.whenActive { onResult(Outcome.Error(error)) }
            }
        })
    }
}
