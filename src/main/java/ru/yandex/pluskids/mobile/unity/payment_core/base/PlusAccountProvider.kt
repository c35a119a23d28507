/*
 * Turns the session manager's session info into a PlusAccount state flow, mapping each session to
 * an account with its uid and token, or to None when absent.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import account.PlusAccount
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PlusAccountProvider(
    sessionManager: SessionManager,
) {
    /**
     * While this is null the d calls are skipped; setTagSuffix affects only later calls.
     */
    private var TAG: String? = "PlusAccountProvider"
    private val coroutineScope = MainScope()

    /**
     * Sharing starts eagerly on the main scope at construction, seeded from infoOrNull, so value
     * holds an account before upstream emits.
     */
    val accountStateFlow: StateFlow<PlusAccount> =
        sessionManager.sessionInfoStateFlow
            .map {
                getPlusAccount(it)
            }.stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                sessionManager.infoOrNull.let(::getPlusAccount),
            )

    private fun getPlusAccount(info: SessionInfo?): PlusAccount =
        if (info != null) {
            TAG?.let { d(it) { "getPlusAccount(): passportUid = ${info.passportUid}" } }
            PlusAccount.Account(
                passportUid = info.passportUid,
                accessToken = info.passportToken,
            )
        } else {
            TAG?.let { d(it) { "getPlusAccount(): none" } }
            PlusAccount.None
        }

    fun setTagSuffix(suffix: String) {
        TAG = "PlusAccountProvider-$suffix"
    }
}
