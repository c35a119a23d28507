/*
 * Binds the coroutine abstractions to their implementations. Being an object module, its providers
 * need no module instance. Dispatchers are @Reusable, so Dagger may cache them but does not
 * promise a single instance. Scopes are @Singleton, so every consumer shares one ScopeProvider.
 */
package com.yandex.passport.internal.di.module

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineDispatchers2
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.ScopeProvider
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton

@Module
internal object CoroutineModule {
    @Reusable
    @Provides
    fun provideCoroutineDispatchers(
        impl: CoroutineDispatchers2,
    ): CoroutineDispatchers {
        return impl
    }

    @Singleton
    @Provides
    fun provideCoroutineScopes(
        impl: ScopeProvider,
    ): CoroutineScopes {
        return impl
    }
}
