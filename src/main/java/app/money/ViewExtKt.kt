/*
 * Helpers for views and themes: narrowing the API to its default implementation, mapping modes to
 * payment types, keyboard control, theme attribute lookup and visibility watching. Every theme
 * reader goes through resolveAttribute, which yields null for an absent attribute. resolveBoolean
 * and resolveResourceId then fall back to a default, while resolveColor throws.
 */
package app.money

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import api.SdkPaymentApi
import apiimpl.DefaultPaymentApi
import payment.PaymentType

internal fun SdkPaymentApi.requireApi(): DefaultPaymentApi {
    // Any other SdkPaymentApi implementation is rejected with a RuntimeException.
    return this as? DefaultPaymentApi ?: throw RuntimeException("Incorrect PaymentApi provided")
}

internal fun PlusCoreModule.toPaymentType() = when (this) {
    PlusCoreModule.BindOnly -> PaymentType.CARD_BIND
    PlusCoreModule.PayAndBind -> PaymentType.NEW_CARD_PAY
}

@SuppressLint("UseKtx")
internal fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

internal fun Resources.Theme.resolveAttribute(attr: Int): TypedValue? =
    TypedValue().let {
        // The true flag follows references, so an attribute that points at another resource yields
        // the final value.
        if (resolveAttribute(attr, it, true)) {
            it
        } else {
            null
        }
    }

fun Resources.Theme.resolveBoolean(attr: Int, default: Boolean = false): Boolean =
    resolveAttribute(attr)?.let {
        it.data != 0
    } ?: default

internal fun Resources.Theme.resolveColor(attr: Int) =
    resolveAttribute(attr)?.data ?: throw RuntimeException("Theme does not contains all required colors")

internal fun Resources.Theme.resolveResourceId(attr: Int, default: Int = 0) =
    resolveAttribute(attr)?.resourceId ?: default

@SuppressLint("UseKtx")
internal fun focusAndShowKeyboard(view: View) {
    view.requestFocus()
    // Showing is posted to the view's queue so it runs after the focus request has been handled.
    view.post {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Calls action on the first global layout, then only when this view's or its parent's visibility
 * differs from the pair stored in tag. This overwrites any other tag, and a parent that is not a
 * ViewGroup makes the cast throw.
 */
internal fun View.visibilityChanged(action: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener {
        val visibilityThis = visibility
        val visibilityParent = (parent as ViewGroup).visibility
        // The tag keeps the last seen own and parent visibility.
        val previousVisibilities = tag as? Pair<*, *> ?: (null to null)

        val previousVisibilityThis = previousVisibilities.first as Int?
        val previousVisibilityParent = previousVisibilities.second as Int?

        if (previousVisibilityThis == null || previousVisibilityThis != visibilityThis ||
            previousVisibilityParent == null || previousVisibilityParent != visibilityParent) {
            tag = visibilityThis to visibilityParent
            action(this)
        }
    }
}
