// Stand-in for the slab UI DSL toolkit's units.DpConverter (not served by the registries): dp to
// pixels at the device's density.
package units

import android.content.res.Resources
import kotlin.math.roundToInt

object DpConverter {
    fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
