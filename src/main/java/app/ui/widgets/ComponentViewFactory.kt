package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.theme.MaterialComponentsViewInflater

/**
 * Inflater factory that creates the custom button and progress bar views
 * and delegates every other tag to the Material inflater.
 *
 * @see ShapedButton
 * @see ShapedProgressBar
 */
class ComponentViewFactory : LayoutInflater.Factory2 {

    private val materialInflater = MaterialComponentsViewInflater()

    /**
     * Only the bare tags "Button" and "ProgressBar" are replaced; any other name, including a
     * fully qualified class, goes to the Material inflater.
     */
    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? = when (name) {
        "Button" -> ShapedButton(context, attrs)
        "ProgressBar" -> ShapedProgressBar(context, attrs)
        else -> materialInflater.createView(
            parent,
            name,
            context,
            attrs,
            false,
            false,
            false,
            false,
        )
    }

    /**
     * The parentless Factory overload forwards here with a null parent.
     */
    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? = onCreateView(null, name, context, attrs)
}
