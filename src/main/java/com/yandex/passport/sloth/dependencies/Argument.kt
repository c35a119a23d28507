package com.yandex.passport.sloth.dependencies

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ui.lang.UiLanguageProvider

/**
 * What the host gives a Sloth session to work with; the factories beside it read from it.
 */
interface Argument {
    val repository: SlothRepository
    val context: Context
    val coroutineDependencies: CoroutineDependencies
    val dispatchers: CoroutineDispatchers
    val featureFlags: FeatureFlags
    val jsCallbacks: DependencyCallbacks
    val locale: UiLanguageProvider
    val messageFormatter: MessageFormatter
    val tokenSource: TokenSource
    val errorReporter: ErrorReporter
    val extraDependency: ExtraDependency
    val sessionUpdater: SessionUpdater
}
