/*
 * Stops link clicks from firing when a tap lands in the blank area beside a line's text.
 */
package text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

internal class LinkTouchMovementMethod : LinkMovementMethod() {
    // Taps released outside the text of the touched line are consumed without following a link.
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // 1 is MotionEvent.ACTION_UP; down and move events go straight to the normal link
        // handling.
        if (event.action == 1) {
            // Scroll offsets move the point into layout coordinates. Only y picks the line, and x
            // is then checked against that line's text bounds.
            val x = event.x + widget.scrollX
            val y = event.y.toInt() + widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val lineLeft = layout.getLineLeft(line)
            val lineRight = layout.getLineRight(line)
            if (!(lineLeft <= x) || !(x <= lineRight)) {
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
