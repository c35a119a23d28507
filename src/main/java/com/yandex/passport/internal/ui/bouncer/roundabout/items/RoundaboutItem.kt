/*
 * Models the entries of the roundabout account list as a sealed family: regular accounts, master
 * members, phonish accounts and a separator object. DefaultAccount and MasterMember share the
 * DisplayAccount view, so code that draws a row can read login, phone, email, avatar, plus status,
 * variant, display state and badges without knowing which kind it holds. DefaultAccount replaces
 * the generated equals, hashCode and toString so that its avatar URL is compared, hashed and
 * printed through UrlUtils rather than as plain text.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.ui.bouncer.model.DisplayState

/**
 * Being sealed, every implementation lives in this module and package, so a when over
 * RoundaboutItem can be checked for exhaustiveness.
 */
internal sealed interface RoundaboutItem {

    /**
     * Both [DefaultAccount] and [MasterMember]
     */
    internal interface DisplayAccount {
        val displayLogin: String?
        val phoneNumber: String?
        val email: String?
        val avatarUrl: String?
        val hasPlus: Boolean
        val variant: AccountVariant
        val displayState: DisplayState
        val badges: List<Badge>
    }

    internal data class DefaultAccount(
        val modernAccount: PassportAccount,
        val publicName: String?,
        override val displayLogin: String?,
        override val phoneNumber: String?,
        override val email: String?,
        private val avatarCommonUrl: String?,
        override val hasPlus: Boolean,
        override val variant: AccountVariant,
        val deleteMessageOverride: String?,
        override val badges: List<Badge>,
        override val displayState: DisplayState
    ) : RoundaboutItem, DisplayAccount {

        /**
         * Avatar url taken as is from [avatarCommonUrl].
         */
        override val avatarUrl: String? = avatarCommonUrl?.let { it }

        /**
         * Identity short-circuits first, then the avatar URL is checked: differing strings still
         * count as equal when both are non-null and UrlUtils.isSameUrl accepts them, while one
         * null and one non-null URL always makes the items unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultAccount) return false

            // avatar url equality as a special case, compared through UrlUtils
            if (avatarCommonUrl != other.avatarCommonUrl) {
                when {
                    avatarCommonUrl == null -> return false
                    other.avatarCommonUrl == null -> return false
                    else -> if (!UrlUtils.isSameUrl(avatarCommonUrl, other.avatarCommonUrl)) return false
                }
            }

            // The remaining fields use plain ==, so two items whose badges hold the same entries
            // in a different order are unequal, since List equality is order-sensitive.
            if (modernAccount != other.modernAccount) return false
            if (publicName != other.publicName) return false
            if (displayLogin != other.displayLogin) return false
            if (phoneNumber != other.phoneNumber) return false
            if (email != other.email) return false
            if (hasPlus != other.hasPlus) return false
            if (variant != other.variant) return false
            if (deleteMessageOverride != other.deleteMessageOverride) return false
            if (badges != other.badges) return false
            if (displayState != other.displayState) return false

            return true
        }

        /**
         * Fields are combined with the 31 multiplier, with a null field adding 0; the avatar adds
         * UrlUtils.urlHashCode instead of String.hashCode, in step with the UrlUtils comparison in
         * equals.
         */
        override fun hashCode(): Int {
            var result = modernAccount.hashCode()
            result = 31 * result + (publicName?.hashCode() ?: 0)
            result = 31 * result + (displayLogin?.hashCode() ?: 0)
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + (avatarCommonUrl?.let { UrlUtils.urlHashCode(it) } ?: 0)
            result = 31 * result + hasPlus.hashCode()
            result = 31 * result + variant.hashCode()
            result = 31 * result + (deleteMessageOverride?.hashCode() ?: 0)
            result = 31 * result + badges.hashCode()
            result = 31 * result + displayState.hashCode()
            return result
        }

        /**
         * The avatar is printed through UrlUtils.urlToString instead of as the raw string, and a
         * null avatar prints as null.
         */
        override fun toString(): String =
            "DefaultAccount(modernAccount=$modernAccount, publicName=$publicName, displayLogin=$displayLogin, " +
                "phoneNumber=$phoneNumber, email=$email, " +
                "avatarCommonUrl=${avatarCommonUrl?.let { UrlUtils.urlToString(it) }}, hasPlus=$hasPlus, " +
                "variant=$variant, deleteMessageOverride=$deleteMessageOverride, badges=$badges, " +
                "displayState=$displayState)"
    }

    /**
     * Member item tied to a master account through masterUid; its phoneNumber is non-null, unlike
     * the DisplayAccount contract, and it keeps the generated data-class equality.
     */
    internal data class MasterMember(
        val uid: Uid,
        val masterUid: Uid,
        override val displayLogin: String?,
        val publicName: String?,
        override val phoneNumber: String,
        override val avatarUrl: String?,
        override val badges: List<Badge>,
        override val variant: AccountVariant,
        override val hasPlus: Boolean,
        override val displayState: DisplayState,
    ) : RoundaboutItem, DisplayAccount {
        /**
         * Master members have no email
         */
        override val email: String? = null
    }

    /**
     * Phonish account item with its phone number.
     */
    internal data class Phonish(
        val modernAccount: PassportAccount,
        val phone: String,
        val deleteMessageOverride: String?,
    ) : RoundaboutItem

    object Separator : RoundaboutItem
}
