/*
 * Turns the account into a Bundle and back: toBundle stores the whole Parcelable object under one
 * private key, and fromBundle reads it back from that same key. Before reading, fromBundle sets
 * the bundle's class loader. A missing bundle or a missing entry ends in an exception, never a
 * null result.
 */
package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.entities.UserUids
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The account as the host sees it, copied from the stored master account (toPassportAccount in
 * PassportAccountMapper) and carried in result bundles.
 */
@Parcelize
data class PassportAccountImpl(
    val passportUid: PassportUidImpl,
    val name: String?,
    val displayName: String?,
    val firstName: String?,
    val isPublicName: Boolean,
    val lastName: String?,
    val isLite: Boolean,
    val phone: String?,
    val isPhoneBound: Boolean,
    val isSocial: Boolean,
    val stashCell: String?,
    val account: Account?,
    val type: AccountType,
    val avatarUrl: String?,
    val phonishLogin: Boolean,
    val userInfo: String?,
    val countryCode: String?,
    val trackId: String?,
    val lastSync: Date?,
    val registrationSource: String?,
    val userUids: UserUids,
    val mailboxAlias: String?,
    val isDemoAccount: Boolean,
    val isMailEnabled: Boolean,
    val isOnboarded: Boolean,
    val isRegistrationPartlyComplete: Boolean,
    val isFromYandexoid: Boolean,
    val isEducational: Boolean,
) : PassportAccount, Parcelable {

    /**
     * The PassportAccount interface's uid is the same object held in passportUid, so both names
     * always agree.
     */
    override val uid: PassportUidImpl get() = passportUid

    /**
     * The bundle has exactly one entry, so a bundle from any other source has to put the account
     * under the same key for fromBundle to find it.
     */
    fun toBundle(): Bundle = bundleOf(KEY_ACCOUNT to this)

    companion object {
        // toBundle and fromBundle both use this key; changing it on one side only makes fromBundle
        // fail.
        private const val KEY_ACCOUNT = "passport-account"

        /** Throws IllegalStateException when the bundle is null or holds no account. */
        fun fromBundle(bundle: Bundle?): PassportAccountImpl {
            // The account is unparceled with the loader from ClassLoaderProvider; without it, the
            // bundle's own loader may not find this class.
            bundle?.classLoader = ClassLoaderProvider.getClassLoader()
            // A null bundle and a bundle without the key both reach checkNotNull as null, and the
            // message is built only then.
            return checkNotNull(bundle?.getParcelable<PassportAccountImpl>(KEY_ACCOUNT)) {
                "Bundle has no ${PassportAccountImpl::class.java.simpleName}"
            }
        }
    }
}
