package com.yandex.passport.internal

import android.content.Context
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.DeviceIds
import io.appmetrica.analytics.IReporterYandex

/**
 * Sets the SDK up in its process: the analytics reporter first ([setupReporter]), then the object
 * graph with the host's properties ([initialize]).
 */
internal object PassportCore {

    @Volatile
    private var reporter: IReporterYandex? = null

    fun setupReporter(context: Context, reporter: IReporterYandex) {
        this.reporter = reporter
    }

    /** A later call replaces the graph, so the last properties given are the ones in force. */
    fun initialize(context: Context, properties: Properties) {
        val appContext = context.applicationContext
        ComponentProvider.setComponent(
            PassportProcessGlobalComponent(appContext, properties, reporter ?: DeviceIds.reporter(appContext))
        )
    }
}
