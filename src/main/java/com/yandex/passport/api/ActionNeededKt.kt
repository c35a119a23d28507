/*
 * Treats NEEDED and REQUIRED as needing action, the rest not.
 */
package com.yandex.passport.api

public val SkipStatus.isNeeded: Boolean
    get() = when (this) {
        SkipStatus.NEEDED, SkipStatus.REQUIRED -> true
        SkipStatus.SKIPPED, SkipStatus.NOT_NEEDED -> false
    }
