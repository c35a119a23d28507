package com.yandex.passport.internal.provider

import android.content.Context
import com.yandex.passport.api.PassportAccount as ApiPassportAccount
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.UnsupportedActionException
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.tokens.ClientTokenDropper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.stash.StashKey
import com.yandex.passport.internal.storage.PreferenceStorage
import org.json.JSONArray
import org.json.JSONObject

/**
 * The SDK's older single calls on the accounts core, each run for one IPC method (through
 * InternalProviderActionPerformer). Calls whose work needs a backend request this SDK copy does
 * not have (linkage, track acceptance, profile, turbo-app and anonymized info, management url,
 * downgrade) fail with UnsupportedActionException. A uid with no stored account fails with
 * AccountNotFoundException.
 */
internal class LegacyPerformerProvider(
    context: Context,
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val accountManagerHelper: AccountManagerHelper,
    private val clientTokenDropper: ClientTokenDropper,
    private val databaseHelper: DatabaseHelper,
    private val preferenceStorage: PreferenceStorage,
    private val experimentsOverrides: ExperimentsOverrides,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun requireAccount(uid: PassportUidImpl): PassportAccount =
        accountsRetriever.retrieve().getAccount(PassportUidMapper.convertToCoreUid(uid)) ?: throw AccountNotFoundException(uid)

    /** Drops every client token of the account from the store. */
    fun dropAllTokensByUid(uid: PassportUidImpl) = clientTokenDropper.dropAccount(PassportUidMapper.convertToCoreUid(uid))

    /** Puts [value] into the account's stash [cell] (null clears it); an unknown cell fails. */
    fun stashValue(uid: PassportUidImpl, value: String?, cell: String) =
        accountsUpdater.updateStash(requireAccount(uid), stashKey(cell) to value)

    fun stashValueBatch(uids: List<PassportUidImpl>, value: String?, cell: String) {
        val key = stashKey(cell)
        uids.map(::requireAccount).forEach { accountsUpdater.updateStash(it, key to value) }
    }

    private fun stashKey(cell: String): StashKey =
        StashKey.values().firstOrNull { it.key == cell } ?: throw IllegalArgumentException("Unknown stash cell $cell")

    fun isAutoLoginDisabled(uid: PassportUidImpl): Boolean =
        preferenceStorage.forUid(PassportUidMapper.convertToCoreUid(uid)).isAutoLoginDisabled()

    fun setAutoLoginDisabled(uid: PassportUidImpl, disabled: Boolean) =
        preferenceStorage.forUid(PassportUidMapper.convertToCoreUid(uid)).setAutoLoginDisabled(disabled)

    fun isAutoLoginFromCredentialManagerDisabled(): Boolean = preferences.getBoolean(KEY_CREDENTIAL_MANAGER_DISABLED, false)

    fun setAutoLoginFromCredentialManagerDisabled(disabled: Boolean) =
        preferences.edit().putBoolean(KEY_CREDENTIAL_MANAGER_DISABLED, disabled).apply()

    /** Forgets the account's legacy extra data. */
    fun removeLegacyExtraDataUid(uid: PassportUidImpl) {
        val account = requireAccount(uid)
        accountManagerHelper.saveAccountRow(account.accountRow.copy(legacyExtraDataBody = null))
    }

    /** Sets each experiment value over the received one; a null value drops its override. */
    fun overrideExperiments(experiments: Map<String, String?>) =
        experiments.forEach { (key, value) -> experimentsOverrides.put(key, value) }

    /** The stored accounts as JSON, for debugging: no token values, only whether each is held. */
    fun getDebugJSon(): String = JSONObject().put(
        "accounts",
        JSONArray(accountsRetriever.retrieve().getAllAccounts().map { account ->
            JSONObject()
                .put("uid", account.uid.value)
                .put("environment", account.uid.environment.id)
                .put("login", account.login)
                .put("hasMasterToken", account.isLoggedIn)
                .put("hasClientToken", databaseHelper.getClientTokenValue(account.uid) != null)
        })
    ).toString()

    fun downgradeAccount(uid: PassportUidImpl): Unit = throw UnsupportedActionException("downgradeAccount")

    fun getAccount(uid: PassportUidImpl): ApiPassportAccount = throw UnsupportedActionException("getLinkageCandidate")

    fun performLinkageForce(first: PassportUidImpl, second: PassportUidImpl): Unit =
        throw UnsupportedActionException("performLinkageForce")

    fun updatePersonProfile(uid: PassportUidImpl, profile: Any): Unit = throw UnsupportedActionException("updatePersonProfile")

    fun acceptAuthInTrack(uid: PassportUidImpl, trackId: TrackId): Unit = throw UnsupportedActionException("acceptAuthInTrack")

    fun getAccountManagementUrl(uid: PassportUidImpl): String = throw UnsupportedActionException("getAccountManagementUrl")

    fun getAnonymizedUserInfo(uid: PassportUidImpl): String = throw UnsupportedActionException("getAnonymizedUserInfo")

    fun getTurboAppUserInfo(uid: PassportUidImpl, turboAppId: String): String =
        throw UnsupportedActionException("getTurboAppUserInfo")

    private companion object {
        const val PREFERENCES_NAME = "passport_legacy_settings"
        const val KEY_CREDENTIAL_MANAGER_DISABLED = "auto_login_from_credential_manager_disabled"
    }
}
