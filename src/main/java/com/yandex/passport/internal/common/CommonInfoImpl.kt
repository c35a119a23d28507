package com.yandex.passport.internal.common

import android.content.Context
import android.content.pm.PackageManager
import com.yandex.passport.common.common.CommonInfo
import javax.inject.Inject

/**
 * Reads the host application's package name and version from the package manager.
 */
class CommonInfoImpl @Inject constructor(private val context: Context) : CommonInfo {

    override fun getApplicationName(): String = context.packageName

    override fun getApplicationVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
