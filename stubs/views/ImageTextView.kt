// Stand-in for the slab UI DSL toolkit's views.ImageTextView (not served by the registries): a text
// view that shows its image as a compound drawable.
package views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class ImageTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    TextView(context, attrs, defStyleAttr, defStyleRes)
