// Stand-in for the slab UI DSL toolkit's layouts.SimpleLayoutBuilder (not served by the
// registries): adds each child with wrap_content layout params made by the given factory.
package layouts

import android.content.Context
import android.view.View
import android.view.ViewGroup

class SimpleLayoutBuilder<LP : ViewGroup.LayoutParams>(
    override val ctx: Context,
    private val layoutParams: (Int, Int) -> LP,
) : LayoutBuilder<LP> {
    private lateinit var viewGroup: ViewGroup

    override fun attachTo(viewGroup: ViewGroup) {
        this.viewGroup = viewGroup
    }

    override fun addToParent(view: View) {
        viewGroup.addView(view, layoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
