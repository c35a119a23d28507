// Stand-in for the slab UI DSL toolkit's views.ViewFallbacks (not served by the registries): builds a view the view creator does not list by the class's own constructor.
package views

import android.content.Context
import android.util.AttributeSet
import android.view.View

object ViewFallbacks {

    /** The fallback the view creator asks. */
    val fallback = Fallback()

    class Fallback {
        fun <T : View> createView(viewClass: Class<T>, context: Context): T =
            viewClass.getConstructor(Context::class.java).newInstance(context)

        fun <T : View> createView(viewClass: Class<T>, context: Context, defStyleAttr: Int, defStyleRes: Int): T =
            viewClass.getConstructor(
                Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            ).newInstance(context, null, defStyleAttr, defStyleRes)
    }
}
