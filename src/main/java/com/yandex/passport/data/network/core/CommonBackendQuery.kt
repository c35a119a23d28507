package com.yandex.passport.data.network.core

import android.content.Context
import android.net.Uri
import android.os.Build

/**
 * The query parameters that the service's pages get from every application: which application
 * and device opens them (the device's own maker and model, the application's package).
 */
internal class CommonBackendQuery(private val context: Context) {

    fun appendCommonParams(builder: Uri.Builder): Uri.Builder = builder
        .appendQueryParameter("app_platform", "android")
        .appendQueryParameter("app_id", context.packageName)
        .appendQueryParameter("manufacturer", Build.MANUFACTURER)
        .appendQueryParameter("model", Build.MODEL)
}
