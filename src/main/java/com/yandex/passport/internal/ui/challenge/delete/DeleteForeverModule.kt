/*
 * Parses DeleteAccountProperties from the extras once and provides them to the delete-forever
 * component. It also provides their progress properties and sloth web view settings built from the
 * account uid.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.os.Bundle
import com.yandex.passport.internal.properties.DeleteAccountProperties
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.ui.BaseActivityUi
import com.yandex.passport.internal.ui.sloth.DeleteAccountDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import dagger.Module
import dagger.Provides

/**
 * Dagger module for [DeleteForeverActivity].
 */
@Module
internal class DeleteForeverModule(
    deleteForeverActivity: DeleteForeverActivity,
    extras: Bundle
) : BaseActivityUi(deleteForeverActivity) {

    private val properties = DeleteAccountProperties.fromBundle(extras)

    private val progressProperties = properties.progressProperties

    /**
     * This binding also supplies the DeleteAccountProperties parameter that
     * provideSlothWebViewSettings takes.
     */
    @Provides
    fun provideProperties() = properties

    @Provides
    fun provideTheme(): ProgressProperties = progressProperties

    @Provides
    fun provideSlothWebViewSettings(deleteAccountProperties: DeleteAccountProperties): SlothWebViewSettings {

        // The web view settings are tied to the uid of the account being deleted.
        return DeleteAccountDependencies(deleteAccountProperties.uid)
    }
}
