package com.yandex.passport.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.MethodName
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * The SDK's content provider: [call] takes a method's name and its arguments' Bundle from
 * [com.yandex.passport.internal.impl.PassportImpl], rebuilds the [ApiMethod] and gives back what
 * its performer made of it. It serves no rows.
 */
internal class InternalProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val arguments = (extras ?: Bundle()).apply { classLoader = ClassLoaderProvider.get() }
        val apiMethod = ApiMethod.fromBundle(MethodName.valueOf(method), arguments)
        return ComponentProvider.getPassportProcessGlobalComponent().methodPerformer.performMethod(apiMethod)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
