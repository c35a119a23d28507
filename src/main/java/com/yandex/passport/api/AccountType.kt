/*
 * Classifies accounts into fixed types, each with a bit flag built from its ordinal; fromUserInfo
 * checks the child marker first and otherwise maps the numeric passport type code, where music
 * markers refine one code.
 */
package com.yandex.passport.api

import com.yandex.passport.common.bitflag.BitFlag
import com.yandex.passport.common.bitflag.BitFlags
import com.yandex.passport.internal.entities.UserInfo2

public enum class AccountType : BitFlag {
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH,
    UNDEFINED,
    ;

    /**
     * Comes from the ordinal, so reordering entries changes later flags.
     */
    override val flag: Int = BitFlags.fromOrdinal(ordinal)

    public companion object {
        public fun fromUserInfo(userInfo: UserInfo2): AccountType {
            // Being a child overrides any passport type code.
            if (userInfo.isChild) {
                return CHILDISH
            }
            return fromCode(
                userInfo.passportType,
                userInfo.isMusicPhonish || userInfo.isMusic,
            )
        }

        // Maps the numeric passport type code to the account type.
        internal fun fromCode(code: Int, isMusic: Boolean) = when (code) {
            5 -> LITE
            7 -> PDD
            1 -> PORTAL
            10 -> if (isMusic) MUSIC_PHONISH else PHONISH
            6 -> SOCIAL
            12 -> MAILISH
            // Codes 1 and 24 both give PORTAL.
            24 -> PORTAL
            else -> UNDEFINED
        }
    }
}
