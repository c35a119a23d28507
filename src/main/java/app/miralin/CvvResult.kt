/*
 * Lists the events the CVV screen reacts to: success with a message resource, loading, close, and
 * an error with a title and an optional subtitle resource. RenderLoading and RenderReady also
 * extend CvvResult, so a single stream of this type carries both layout and payment events.
 */
package app.miralin

import androidx.annotation.StringRes
import app.checkout3.RenderData

internal sealed class CvvResult {

    class SuccessPay(@StringRes val messageRes: Int) : CvvResult() {

        /**
         * Equality rests only on messageRes, so two SuccessPay objects with the same resource
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuccessPay) return false

            if (messageRes != other.messageRes) return false

            return true
        }

        override fun hashCode(): Int {
            return messageRes.hashCode()
        }

        override fun toString(): String {
            return "SuccessPay(messageRes=$messageRes)"
        }
    }

    object Loading : CvvResult()
    object Close : CvvResult()
    data class Error(@StringRes val errorTitle: Int, @StringRes val errorSubtitle: Int?) : CvvResult()
}

/** The CVV screen's layout is being loaded. */
internal object RenderLoading : CvvResult()

/** The CVV screen's layout came: [renderData] is drawn. */
internal class RenderReady(val renderData: RenderData) : CvvResult()
