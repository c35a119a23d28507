/*
 * Binds the shared common interfaces, CommonInfo and UiLanguageProvider, to their implementations.
 * Also supplies the SDK version string and a ResourcesProvider. All four providers are singletons.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import com.yandex.passport.common.common.CommonInfo
import com.yandex.passport.common.resources.ResourcesProvider
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.common.CommonInfoImpl
import com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class CommonModule {
    @Provides
    @Singleton
    fun provideCommonInfo(impl: CommonInfoImpl): CommonInfo {
        return impl
    }

    @Singleton
    @Provides
    fun provideUiLanguageProvider(
        impl: UiLanguageProviderImpl,
    ): UiLanguageProvider = impl

    @Singleton
    @Provides
    fun provideSdkVersion(): String = "7.48.0"

    @Singleton
    @Provides
    fun provideResourcesProvider(context: Context): ResourcesProvider {
        // Wraps the Resources of the injected context, taken once when the singleton is first
        // built.
        return ResourcesProvider(context.resources)
    }
}
