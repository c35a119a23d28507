/*
 * Reads SetCurrentAccountProperties from the activity extras once, when the module is built. It
 * provides their progress properties to the set-current-account activity component.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import android.os.Bundle
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.properties.SetCurrentAccountProperties
import com.yandex.passport.internal.ui.BaseActivityUi
import dagger.Module
import dagger.Provides

/**
 * Dagger module for [SetCurrentAccountActivity].
 */
@Module
internal class SetCurrentAccountModule(
    val activity: SetCurrentAccountActivity,
    extras: Bundle
) : BaseActivityUi(activity) {

    private val properties = SetCurrentAccountProperties.fromBundle(extras)

    private val progressProperties = properties.progressProperties

    /**
     * This is the only binding here; the component sees the parsed progress properties as
     * ProgressProperties.
     */
    @Provides
    fun provideTheme(): ProgressProperties = progressProperties
}
