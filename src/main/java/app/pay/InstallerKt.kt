/*
 * Reports whether the package manager records an installing package for this app, and gives false
 * if the lookup throws.
 */
package app.pay

import android.content.Context
import android.os.Build

public fun Context.hasInstallerPackage(): Boolean =
    runCatching {
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName != null
        } else {
            packageManager.getInstallerPackageName(packageName) != null
        }
    }.getOrDefault(false)
