package com.yandex.passport.common.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Tells whether the app holding the SDK has been granted a permission.
 */
class PermissionChecker(private val context: Context) {

    fun hasPermission(permission: Permission): Boolean =
        ContextCompat.checkSelfPermission(context, permission.manifestName) == PackageManager.PERMISSION_GRANTED
}
