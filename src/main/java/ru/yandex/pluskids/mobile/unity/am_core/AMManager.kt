/*
 * Wraps the Passport API for three asynchronous queries: listing accounts, reading the current
 * account together with its token, and dropping that account's token. Each public method starts a
 * fresh coroutine on MainScope, runs the Passport calls one after another, and reports exactly one
 * result object through the supplied AmCallback. Failures are carried as error text rather than
 * thrown. Apart from isProd, which only shapes the account filter used for listing, each instance
 * holds its own Passport client created from the given Context.
 */
package ru.yandex.pluskids.mobile.unity.am_core

import android.content.Context
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AMManager(
    private val context: Context,
    private val isProd: Boolean,
) {

    /**
     * Created eagerly on construction, so every AMManager builds its own Passport client from the
     * constructor's Context.
     */
    private val passportApi = PassportFactory.createPassport(context)

    /**
     * Set by getAccounts and getCurrentAccount before their coroutine starts and overwritten by
     * each later call; being lateinit, reading them before the first such call throws.
     */
    private lateinit var action: String
    private lateinit var getCurrentAccountCb: AmCallback<CurrentAccountResult>
    private lateinit var getAccountsCb: AmCallback<AccountsResult>

    fun getAccounts(getAccountsSb: AmCallback<AccountsResult>) {
        log("AMManager.getAccounts")
        action = Action.GET_ACCOUNTS
        getAccountsCb = getAccountsSb
        // A new MainScope per call, so the Passport calls run on the main dispatcher and the
        // callback is invoked there; the scope is never cancelled here.
        MainScope().launch {
            val filter = PassportHelper.getFilter(isProd)
            val account = passportApi.getAccounts(filter)
                    // On failure the callback gets success=false, no list and the throwable's
                    // message; otherwise only the success branch runs, so each call completes
                    // once.
                    account.onFailure { result ->
                        log("AMManager.getAccounts  onFail: ${result.message}")
                        getAccountsSb.onComplete(AccountsResult(false, null, "getAccounts.Failure. message: ${result.message}"))
                    }.onSuccess { result ->
                        log("AMManager.getAccounts  success: $result")
                        // Copies the returned accounts into an ArrayList because
                        // AccountsResult.passports is typed that way; an empty result gives an
                        // empty list, not null.
                        val accounts = arrayListOf<PassportAccount>().apply {
                            result.forEach { value ->
                                add(value)
                            }
                        }
                            getAccountsSb.onComplete(AccountsResult(true, accounts, ""))
                    }
        }
    }

    fun getCurrentAccount(getCurrentAccountCb: AmCallback<CurrentAccountResult>) {
        log("AMManager.getCurrentAccount")
        this.action = Action.GET_CURRENT_ACCOUNT
        this.getCurrentAccountCb = getCurrentAccountCb

        MainScope().launch {
            log("AMManager.getCurrentAccount MainScope().launch")
            val accounts = passportApi.getCurrentAccount()
            val account = passportApi.getCurrentAccount()
            // Only a failed account lookup reports success=false here; every later outcome reports
            // success=true and signals problems through the error field.
            account.onFailure { result: Throwable ->
                log("AMManager.getCurrentAccount  onFail: ${accounts}, ${result.message}")
                getCurrentAccountCb.onComplete(CurrentAccountResult(false, null, null,"PassportAccount.Failure. message: ${result.message}"))
            }.onSuccess { result: PassportAccount? ->
                log("AMManager.getCurrentAccount  success: ${accounts}")
                // let yields the non-null result of the token chain, so the elvis branch runs only
                // when the current account itself is null.
                result?.let { acc ->
                    passportApi.getToken(acc.uid).onFailure { token ->
                        log("AMManager.getCurrentAccount.getToken fail: ${token.message}")
                        // Account found but the token fetch failed: success stays true, account
                        // and token are null, and error holds the reason.
                        getCurrentAccountCb.onComplete(CurrentAccountResult(true, null, null, "token fetching error: ${token.message}"))
                    }.onSuccess {
                        log("AMManager.getCurrentAccount.getToken success")
                        // The only path that fills both account and token; it.value is the fetched
                        // token.
                        getCurrentAccountCb.onComplete(CurrentAccountResult(true, acc, it.value, null))
                    }
                }?: getCurrentAccountCb.onComplete(CurrentAccountResult(true, null, null, "passport received, but null"))
            }
        }
    }

    /**
     * Needs no state set by the other methods: finds the current account, fetches its token, then
     * asks Passport to drop that token, stopping at the first failing step.
     */
    fun dropToken(dropTokenCb: AmCallback<DropTokenResult>){
        MainScope().launch {
            log("AMManager.dropToken.getCurrentAccount MainScope().launch")
            val account = passportApi.getCurrentAccount()
                    account.onFailure { result: Throwable ->
                        log("AMManager.dropToken.getCurrentAccount  onFail:  $result")
                        dropTokenCb.onComplete(DropTokenResult(false, "PassportAccount.Failure. message: ${result.message}"))
                    }.onSuccess { result: PassportAccount? ->
                        log("AMManager.dropToken.getCurrentAccount  success")
                        result?.let { acc ->
                            log("AMManager.dropToken!!! Current account is not null")
                            passportApi.getToken(acc.uid).onFailure { token ->
                                log("AMManager.dropToken.getToken  onFail:  $token")
                                // Unlike getCurrentAccount, every failure here, including a
                                // missing account, reports success=false.
                                dropTokenCb.onComplete(DropTokenResult(false, " onFail:  $token"))
                            }.onSuccess {
                                log("AMManager.dropToken.getToken  onSuccess!!!!!")
                                // Drops exactly the token value just fetched; the callback fires
                                // only after this call resolves.
                                passportApi.dropToken(it.value)
                                        .onFailure { result ->
                                            log("AMManager.dropToken.dropToken  onFailure!!!!!")
                                            dropTokenCb.onComplete(DropTokenResult(false, " onFail: $result"))
                                                }.onSuccess {
                                                    log("AMManager.dropToken.dropToken  onSuccess!!!!!")
                                                    dropTokenCb.onComplete(DropTokenResult(true, null))
                                                }
                                    }

                        } ?: run {
                            // run lets both the log and the callback execute when there is no
                            // current account.
                            log("AMManager.dropToken.getCurrentAccount Current account is null")
                            dropTokenCb.onComplete(DropTokenResult(false, "Current account is null"))
                        }
                    }
        }
    }

    /**
     * String tags written into action by the two methods that set it.
     */
    object Action {
        const val GET_ACCOUNTS = "GetAccounts"
        const val GET_CURRENT_ACCOUNT = "GetCurrentAccount"
    }
}
