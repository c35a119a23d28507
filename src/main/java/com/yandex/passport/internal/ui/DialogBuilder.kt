package com.yandex.passport.internal.ui

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The screens' error dialog: a message with a positive and a negative button. [create] shows the
 * dialog as it makes it, since the callers keep no reference to show it later.
 */
class DialogBuilder(context: Context) {

    private val builder = AlertDialog.Builder(context)

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun setPositiveButton(@StringRes text: Int, listener: (DialogInterface, Int) -> Unit) =
        apply { builder.setPositiveButton(text, listener) }

    fun setNegativeButton(@StringRes text: Int, listener: (DialogInterface, Int) -> Unit) =
        apply { builder.setNegativeButton(text, listener) }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener) = apply { builder.setOnCancelListener(listener) }

    fun create(): AlertDialog = builder.create().also { it.show() }
}
