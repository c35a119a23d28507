package app.external

import android.app.Activity
import app.payment.PaymentFlowListener

/**
 * A module the 3DS web view hands its page events to: the page has loaded ([onPageFinished]) or
 * its main frame failed ([onPageError]).
 */
internal interface PlusExternalModule {
    fun onPageFinished(url: String)

    fun onPageError(url: String?, description: String)

    fun interface Factory {
        fun create(activity: Activity, listener: PaymentFlowListener): PlusExternalModule
    }

    companion object {
        /** A loaded page is ready to pay in; a failed one runs the error flow. */
        val FACTORY = Factory { _, listener ->
            object : PlusExternalModule {
                override fun onPageFinished(url: String) = listener.onPayClicked()

                override fun onPageError(url: String?, description: String) = listener.onErrorRetry()
            }
        }
    }
}
