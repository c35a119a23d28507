/*
 * Backs a logout bottom sheet. start stores the logout properties, then computes which buttons to
 * show in viewModelScope. If there is nothing to choose, it emits a logout request right away. UI
 * actions passed to handleWish become one-shot effects on events, and each effect carries the
 * stored properties, so start must run before any logout or delete action. The button state goes
 * out on a replaying flow, so a collector that subscribes late still gets the latest state.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.convertToCoreUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.challenge.logout.LogoutMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

internal class LogoutBottomSheetViewModel(
    private val accountsRetriever: AccountsRetriever,
    private val memberAccountRepository: MemberAccountRepository,
    private val passportProperties: Properties,
    private val flagRepository: FlagsManager,
) : ViewModel() {
    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped rather than
     * queued.
     */
    private val eventFlow = MutableSharedFlow<LogoutEffect>()
    /**
     * Is set only by start, and the logout and delete branches of handleWish read it, so calling
     * them before start throws UninitializedPropertyAccessException.
     */
    private lateinit var currentProperties: LogoutProperties
    /**
     * A replay of 1 keeps the last computed state, so a collector that resubscribes still receives
     * it.
     */
    private val buttonsFlow = MutableSharedFlow<ButtonsState>(replay = 1)

    val events: SharedFlow<LogoutEffect>
        get() = eventFlow

    val buttons: SharedFlow<ButtonsState>
        get() = buttonsFlow

    fun start(properties: LogoutProperties) {
        currentProperties = properties
        viewModelScope.launch {
            // The computation begins 20 ms after start and runs in viewModelScope, so it ends if
            // the ViewModel is cleared.
            delay(20.milliseconds)
            computeButtons(properties)
        }
    }

    sealed interface ButtonsState {
        /**
         * muid is the account's commonUid. masterMembers stays empty unless the
         * SHOW_MASTER_MEMBERS flag is on and matching members exist on the device.
         */
        data class ShowButtons(
            val uid: Uid,
            val muid: Uid?,
            val showYandex: Boolean,
            val showDelete: Boolean,
            val showLogoutOnDevice: Boolean,
            val masterMembers: List<PassportAccount>, // Пуст, если не показываем блок мульти-логаута
        ) : ButtonsState
    }

    /**
     * COLLAPSE and CANCEL map to the same collapse effect. "This app" drops only the client token,
     * while "all apps" drops the X token. Any other action is ignored.
     */
    internal fun handleWish(wish: LogoutAction) {
        when (wish) {
            LogoutAction.COLLAPSE, LogoutAction.CANCEL ->
                viewModelScope.launch {
                    eventFlow.emit(LogoutEffect.CollapseRequested)
                }

            LogoutAction.LOGOUT_THIS_APP -> viewModelScope.launch {
                eventFlow.emit(LogoutEffect.LogoutRequested(currentProperties, LogoutMode.DROP_CLIENT_TOKEN))
            }

            LogoutAction.LOGOUT_ALL_APPS -> viewModelScope.launch {
                eventFlow.emit(LogoutEffect.LogoutRequested(currentProperties, LogoutMode.DROP_X_TOKEN))
            }

            LogoutAction.DELETE_ACCOUNT -> viewModelScope.launch {
                eventFlow.emit(LogoutEffect.DeleteAccountRequested(currentProperties))
            }

            else -> Unit
        }
    }

    /**
     * An account is regular only if it is neither lite nor social and its environment is neither
     * TEAM_PRODUCTION nor TEAM_TESTING. Only regular accounts get the delete button.
     */
    private fun isRegularAccount(account: PassportAccount): Boolean =
        !account.isLite && !account.isSocial &&
                !(account.uid.environment == Environment.TEAM_PRODUCTION || account.uid.environment == Environment.TEAM_TESTING)

    private suspend fun computeButtons(properties: LogoutProperties) {
        try {
            val accounts = accountsRetriever.retrieve()
            // If the uid is missing from the fresh snapshot, an AccountNotFoundException is thrown
            // and ends up as LogoutFailed.
            val account = accounts.findByUid(properties.uid.convertToCoreUid())
                ?: throw AccountNotFoundException(properties.uid)
            val availableUids = accounts.passportAccounts.map { it.uid }
            // When the flag resolves false, masterMuid is null and the member lookup is skipped
            // entirely.
            val masterMuid = account.commonUid.takeIf { flagRepository.resolveFlag(Flags.SHOW_MASTER_MEMBERS) }
            val masterMembers = masterMuid?.let {
                memberAccountRepository.getMemberAccounts(
                    commonUid = masterMuid,
                    snapshot = accounts
                ).filter { it.uid in availableUids }
            } ?: emptyList()
            val regularAccount = isRegularAccount(account)
            val isAutoLogin = properties.isAutoLoginEnabled
            // For example, a social account with auto-login off shows no buttons and goes straight
            // to a client-token logout.
            if (!isAutoLogin && !regularAccount) {
                // Выбирать нечего: сразу выходим с удалением клиентского токена
                eventFlow.emit(LogoutEffect.LogoutRequested(properties, LogoutMode.DROP_CLIENT_TOKEN))
            } else {
                buttonsFlow.emit(
                    ButtonsState.ShowButtons(
                        uid = properties.uid.convertToCoreUid(),
                        muid = account.commonUid,
                        showYandex = !passportProperties.isMailEnabled,
                        showDelete = regularAccount,
                        showLogoutOnDevice = isAutoLogin,
                        masterMembers = masterMembers
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception in retrieval, member lookup or emission is reported as a LogoutFailed
            // effect instead of propagating.
            eventFlow.emit(LogoutEffect.LogoutFailed(e))
        }
    }

    companion object {
        /**
         * Pulls all four dependencies from the process-global component each time the factory
         * creates an instance.
         */
        val INITIALIZER_KEY = viewModelFactory {
            initializer {
                val component = ComponentProvider.getPassportProcessGlobalComponent()
                LogoutBottomSheetViewModel(
                    accountsRetriever = component.accountsRetriever,
                    memberAccountRepository = component.memberAccountRepository,
                    passportProperties = component.properties,
                    flagRepository = component.flagsManager
                )
            }
        }
    }
}
