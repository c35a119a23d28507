package com.yandex.passport.sloth.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.yandex.passport.R
import com.yandex.passport.sloth.ui.dependencies.ScreenArgs
import com.yandex.passport.sloth.ui.string.StringProvider

/**
 * The web screen's part of its activity: shows the web view (in the host's container or as the
 * activity's content), tells the user of an error, and opens addresses the web view does not
 * (tel:, mailto: ...) in other apps.
 */
class ActivityScreen(
    private val activity: Activity,
    private val stringProvider: StringProvider,
    private val screenArgs: ScreenArgs,
) {
    fun show(content: View) {
        val container = screenArgs.container
        if (container != null) {
            container.removeAllViews()
            container.addView(content)
        } else {
            activity.setContentView(content)
        }
    }

    fun showError() {
        Toast.makeText(activity, stringProvider.getString(R.string.passport_sloth_error), Toast.LENGTH_LONG).show()
    }

    fun openExternal(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showError()
        }
    }
}
