/*
 * Extension checks on FlagsManager that decide whether social login, and login through a given
 * social provider, are enabled.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.internal.Platform

/**
 * Providers other than VKontakte, Facebook and Google have no flag here and count as enabled.
 */
internal fun FlagsManager.isSocialLoginEnabled(socialConfiguration: Platform): Boolean =
    when (socialConfiguration.provider) {
        SocialProvider.VKONTAKTE -> resolveFlag(Flags.vkontakte()) as Boolean
        SocialProvider.FACEBOOK -> resolveFlag(Flags.facebook()) as Boolean
        SocialProvider.GOOGLE -> resolveFlag(Flags.google()) as Boolean
        else -> true
    }

internal fun FlagsManager.isFeatureEnabled(): Boolean = resolveFlag(Flags.socialLogin()) as Boolean
