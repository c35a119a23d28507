package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.TrackConfig
import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/** What the user menu is opened with: the environment its accounts are of, its look and progress screen. */
@Parcelize
data class UserMenuProperties(
    val environment: Environment,
    val theme: ThemeType,
    val progressProperties: ProgressProperties,
) : Parcelable {

    companion object {
        fun from(config: TrackConfig): UserMenuProperties = UserMenuProperties(
            environment = Environment.from(config.environment),
            theme = config.theme,
            progressProperties = config.userContext.toProgressProperties(),
        )
    }
}
