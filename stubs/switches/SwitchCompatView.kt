// Stand-in for the slab UI DSL toolkit's switches.SwitchCompatView (not served by the registries):
// the DSL's SwitchCompat.
package switches

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class SwitchCompatView : SwitchCompat {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
