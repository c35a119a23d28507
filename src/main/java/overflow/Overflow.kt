/*
 * Maps positions to indices under a clamp or a ring policy picked by a string id, with null and
 * unknown ids falling back to clamp. indexAt adds offset to the pixel value of current and bounds
 * it by stop. The step methods move from start by current within size and return -1 when size is
 * not positive.
 */
package overflow

import android.util.DisplayMetrics
import app.diagnostics.Logger
import ui.dpToPx

internal sealed class Overflow(private val capacity: Int) {

    companion object {

        fun create(
            id: String?,
            start: Int,
            size: Int,
            stop: Int,
            offset: Int,
            metrics: DisplayMetrics
        ): Overflow = when (id) {
            "clamp", null -> ClampOverflow(start, size, stop, offset, metrics)
            "ring" -> RingOverflow(start, size, stop, offset, metrics)
            else -> {
                // An unknown id is logged only when logging is enabled.
                if (Logger.isEnabled()) Logger.log("Unsupported overflow $id")
                ClampOverflow(start, size, stop, offset, metrics)
            }
        }
    }

    abstract fun indexAt(current: Int): Int

    abstract fun previousIndex(current: Int): Int

    abstract fun nextIndex(current: Int): Int

    class RingOverflow(
            private val start: Int,
            private val size: Int,
            private val stop: Int,
            private val offset: Int,
            private val metrics: DisplayMetrics) : Overflow(size) {

        override fun indexAt(current: Int): Int {
            // Wraps a negative remainder back into range
            val remainder = (offset + current.dpToPx(metrics)) % stop
            // Example: offset -40 and 5 px with stop 30 give -35 % 30 = -5, which becomes 25.
            return if (remainder < 0) remainder + stop else remainder
        }

        override fun previousIndex(current: Int): Int {
            // This guard also keeps mod from dividing by zero. Example: start 2, current 5, size 4
            // gives -3 mod 4 = 1.
            if (capacity <= 0) return -1
            return (start - current) mod size
        }

        override fun nextIndex(current: Int): Int {
            if (capacity <= 0) return -1
            return (start + current) % size
        }
    }

    class ClampOverflow(
            private val start: Int,
            private val size: Int,
            private val stop: Int,
            private val offset: Int,
            private val metrics: DisplayMetrics) : Overflow(size) {

        override fun indexAt(current: Int): Int {
            return minOf(maxOf(0, offset + (current as Number).dpToPx(metrics)), stop)
        }

        override fun previousIndex(current: Int): Int {
            if (capacity <= 0) return -1
            // Example: start 2 and current 5 give max(0, -3) = 0. With size 4, nextIndex gives
            // min(7, 3) = 3.
            return maxOf(0, start - current)
        }

        override fun nextIndex(current: Int): Int {
            if (capacity <= 0) return -1
            return minOf(start + current, size - 1)
        }
    }
}
