// Stand-in for the slab UI DSL toolkit's widgets.FrameContainer (not served by the registries): the
// DSL's FrameLayout.
package widgets

import android.content.Context
import android.widget.FrameLayout

class FrameContainer(context: Context, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, null, defStyleAttr, defStyleRes)
