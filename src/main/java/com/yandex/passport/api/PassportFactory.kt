package com.yandex.passport.api

import android.content.Context
import com.yandex.passport.internal.PassportCore
import com.yandex.passport.internal.PassportUncaughtExceptionHandler
import com.yandex.passport.internal.impl.PassportImpl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.provider.communication.CommunicationConfig
import com.yandex.passport.internal.provider.communication.ProviderCommunication
import com.yandex.passport.internal.report.DeviceIds
import com.yandex.passport.internal.report.DeviceInfoReporter
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * The main factory class. Provides the external interface of the SDK.
 */
public object PassportFactory {
    /**
     * Creates passport without initializing the SDK.
     */
    public fun createPassport(context: Context): PassportApi {
        // One reporter instance is shared by the device info reporter, the core setup and the
        // returned PassportImpl.
        val reporter = DeviceIds.reporter(context)
        val deviceInfoReporter = DeviceInfoReporter(context, reporter)
        // Registered before the remaining setup steps, so the handler is already in place while
        // they run.
        PassportUncaughtExceptionHandler(deviceInfoReporter).register()

        PassportCore.setupReporter(context, reporter)

        ProviderCommunication.register(config = CommunicationConfig.default())

        // Only the application context is kept, so an Activity passed in is not retained by the
        // returned instance.
        return PassportImpl(context.applicationContext, reporter)
    }

    /**
     * Initializes the SDK with the properties configured by [init].
     */
    public fun initialize(context: Context, init: Properties.Builder.() -> Unit) {
        // The default environment is cleared before init runs, so it stays null unless the init
        // block sets one.
        val builder = Properties.Builder().setDefaultEnvironment(null)
        builder.init()
        PassportCore.initialize(context, Properties.from(builder))
    }

    /**
     * Check the SDK support on this device
     *
     * @return `true` if the SDK supports this device, `false` otherwise
     */
    public fun isSupported(): Boolean =
        ClassLoaderProvider.isAvailable()
}
