/*
 * Names the push provider in reports as fcm, hms or rustore, under the parameter name
 * push_platform.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.api.PushProvider

internal class PushPlatformParam(platform: PushProvider) : ReportParam {
    override val name: String = "push_platform"
    override val value: String = when (platform) {
        PushProvider.FCM -> "fcm"
        PushProvider.HMS -> "hms"
        PushProvider.RuStore -> "rustore"
    }
}
