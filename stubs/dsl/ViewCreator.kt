// Stand-in for the slab UI DSL toolkit's dsl.ViewCreator (not served by the registries): builds a
// view of a class that the DSL factories don't list, through its view constructors.
package dsl

import android.content.Context
import android.util.AttributeSet
import android.view.View

object ViewCreator {
    fun <T : View> createView(cls: Class<T>, ctx: Context): T =
        cls.getConstructor(Context::class.java).newInstance(ctx)

    /** Uses the four-argument constructor, or the three-argument one (without [styleRes]) if absent. */
    fun <T : View> createStyledView(cls: Class<T>, ctx: Context, styleAttr: Int, styleRes: Int): T =
        try {
            cls.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.java, Int::class.java)
                .newInstance(ctx, null, styleAttr, styleRes)
        } catch (e: NoSuchMethodException) {
            cls.getConstructor(Context::class.java, AttributeSet::class.java, Int::class.java)
                .newInstance(ctx, null, styleAttr)
        }
}
