/*
 * Holds the bouncer activity, its event timeline and the login and progress properties given at
 * construction, and hands them back unchanged through getters. The activity is offered as
 * Activity, BouncerActivity and ComponentActivity, all the same instance.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import androidx.activity.ComponentActivity
import com.yandex.passport.api.PassportConfig
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.report.EventTimeline
import com.yandex.passport.sloth.ui.dependencies.BundleArgument
import com.yandex.passport.internal.ui.sloth.SlothDependencies

internal class BouncerDependencies(
    private val bouncerActivity: BouncerActivity,
    private val timeTracker: EventTimeline,
    private val loginProperties: LoginProperties,
    private val passportProperties: PassportConfig,
    private val progressProperties: ProgressProperties,
) {
    val activity: Activity
        get() = bouncerActivity

    fun getBouncerActivity(): BouncerActivity = bouncerActivity

    val componentActivity: ComponentActivity
        get() = bouncerActivity

    fun getLoginProperties(): LoginProperties = loginProperties

    fun getProgressProperties(): ProgressProperties = progressProperties

    fun getTimeTracker(): EventTimeline = timeTracker

    /**
     * Uses the login properties passed as the argument, not the ones this object holds, and wraps
     * their sloth properties.
     */
    fun SlothDependencies(loginProperties: LoginProperties): BundleArgument =
        SlothDependencies(loginProperties.slothProperties)
}
