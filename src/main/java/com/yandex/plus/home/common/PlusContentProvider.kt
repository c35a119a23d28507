/*
 * Hands the application context to ContextHolder when Android creates this provider, which happens
 * before Application.onCreate. Beyond that it serves no data: query, insert, delete and update all
 * throw UnsupportedOperationException, and getType returns null.
 */
package com.yandex.plus.home.common

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import di.ContextHolder

open class PlusContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        ContextHolder.initialize(context!!)
        // Returning true reports to the system that the provider loaded, so ContextHolder is set
        // up from this point on.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        throw unsupportedOperation()
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw unsupportedOperation()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw unsupportedOperation()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw unsupportedOperation()
    }

    private fun unsupportedOperation() = UnsupportedOperationException("Yandex Plus ContentProvider do not support this operation")
}
