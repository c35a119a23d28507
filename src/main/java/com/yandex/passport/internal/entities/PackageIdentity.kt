package com.yandex.passport.internal.entities

import android.content.pm.PackageManager

/**
 * An installed app, as the package manager names it.
 */
data class PackageIdentity(val packageName: String) {

    companion object {
        /** Throws PackageManager.NameNotFoundException when no such package is installed. */
        fun fromPackage(packageManager: PackageManager, packageName: String): PackageIdentity =
            PackageIdentity(packageManager.getPackageInfo(packageName, 0).packageName)
    }
}
