package com.yandex.passport.internal

import android.content.Intent
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * The sign-in properties a screen was opened with: those in the intent's extras (under
 * [LoginProperties.KEY_LOGIN_PROPERTIES]), else all accounts of the SDK's default environment.
 */
internal object LoginPropertiesResolver {

    fun resolve(intent: Intent, properties: Properties): LoginProperties {
        val extras = intent.extras?.also { it.classLoader = ClassLoaderProvider.get() }
        @Suppress("DEPRECATION")
        return extras?.getParcelable<LoginProperties>(LoginProperties.KEY_LOGIN_PROPERTIES)
            ?: LoginProperties(
                filter = Filter.Builder().apply { properties.defaultEnvironment?.let { setEnvironment(it) } }.build()
            )
    }
}
