/*
 * Supplies two persistent stores tied to fixed file names, yandex-datastore and urlTemplates.json,
 * plus the binding of DataStoreManager to DataStorePreferenceStorage. Each store is a singleton,
 * so one object owns each file in the graph. Each is given a corruption handler whose
 * produceNewData lambda supplies replacement content.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import com.yandex.passport.internal.config.template.UrlTemplates
import com.yandex.passport.internal.config.template.UrlTemplatesConfig
import com.yandex.passport.internal.report.reporters.StorageReporter
import com.yandex.passport.internal.storage.datastore.DataStoreManager
import com.yandex.passport.internal.storage.datastore.DataStorePreferenceStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object StorageModule {
    @Provides
    @Singleton
    fun provideDataStore(
        context: Context,
        storageReporter: StorageReporter,
    ): s1.i_2<w1.f_2> {
        // On corruption, the lambda first reports yandex-datastore to StorageReporter and only
        // then returns the replacement data, so every reset is recorded.
        return w1.e_2.c(
            corruptionHandler = t1.b_2(
                produceNewData = {
                    storageReporter.reportStorage("yandex-datastore")
                    w1.g_2.a()
                },
            ),
            produceFile = {
                v1.b_2.a(context.applicationContext, "yandex-datastore")
            }
        )
    }

    @Provides
    @Singleton
    fun provideDataStoreManager(dataStoreManagerImpl: DataStorePreferenceStorage): DataStoreManager {
        return dataStoreManagerImpl
    }

    @Provides
    @Singleton
    fun provideUrlTemplatesStore(applicationContext: Context): s1.i_2<UrlTemplates?> {
        // UrlTemplatesConfig is the serializer, and corruption yields null, which is why the
        // stored type is nullable UrlTemplates.
        return s1.j_2.c(
            serializer = UrlTemplatesConfig,
            corruptionHandler = t1.b_2(
                produceNewData = { null }
            ),
            produceFile = {
                r1.a_2.a(applicationContext, "urlTemplates.json")
            }
        )
    }
}
