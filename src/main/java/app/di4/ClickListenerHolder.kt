/*
 * Keeps the latest onError listener and calls it with each view passed to bind.
 */
package app.di4

import android.view.View

class ClickListenerHolder : ErrorCallback, ViewBinder {

    private var clickListener: (View) -> Unit = { }

    override fun onError(listener: (View) -> Unit) {
        clickListener = listener
    }

    override fun bind(view: View) {
        clickListener(view)
    }
}
