/*
 * Shows a payment error's content in the views of an ErrorContentView and passes its close and
 * action clicks to the given callbacks. The views are looked up once, at construction. The init
 * block wires the clicks, labels the close button and colors the screen from the current theme.
 * After that, applyValue and applyToolbarState can be called again whenever new state arrives.
 */
package app.errorview

import android.graphics.Color
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import app.offer.PaymentErrorContent
import app.resources2.ResourceIds
import app.status.ToolbarState
import app.ui.util.isDarkTheme
import com.midalor.skazbuka.R
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.pay.ui.core.internal.selrelia.ui.error.ErrorContentView
import kotlinx.coroutines.flow.StateFlow
import theme.Theme

/**
 * Puts an error screen's content into its ErrorContentView (texts, error code, hint, buttons) and
 * hands the clicks of its close and action buttons to the screen.
 */
internal class PlusExternalModule(
    private val view: ErrorContentView,
    private val themeProvider: StateFlow<Theme>,
    private val stringsResolver: PlusPayStrings,
    // The error content carries no images; kept for the screen's image slots.
    private val imageLoader: PlusImageLoader,
    onCloseClick: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    /**
     * Each lookup is stored in a non-null TextView, so the view's layout must hold all eight ids,
     * or construction fails.
     */
    private val closeButton: TextView = view.findViewById(R.id.errorscreen_close_button)
    private val title: TextView = view.findViewById(R.id.errorscreen_title)
    private val subtitle: TextView = view.findViewById(R.id.errorscreen_subtitle)
    private val hintTitle: TextView = view.findViewById(R.id.errorscreen_hint_title)
    private val hintDescription: TextView = view.findViewById(R.id.errorscreen_hint_description)
    private val errorCode: TextView = view.findViewById(R.id.errorscreen_error_code)
    private val primaryButton: TextView = view.findViewById(R.id.errorscreen_primary_button)
    private val secondaryButton: TextView = view.findViewById(R.id.errorscreen_secondary_button)

    init {
        closeButton.contentDescription = stringsResolver[ResourceIds.closeButton]
        closeButton.setOnClickListener { onCloseClick() }
        primaryButton.setOnClickListener { onPrimaryButtonClick() }
        secondaryButton.setOnClickListener { onSecondaryButtonClick() }
        // Only the theme flow's value at construction is read, and nothing here collects later
        // values.
        applyTheme(themeProvider.value)
    }

    /** The system bars' insets become the content's padding. */
    fun applyInsets(insets: Insets) {
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    fun applyToolbarState(state: ToolbarState) {
        closeButton.isVisible = state.isCloseVisible
    }

    /**
     * Every field may be null, and a null hides its view: a content with no hint hides both hint
     * lines, and one with no secondary button hides that button.
     */
    fun applyValue(content: PaymentErrorContent) {
        title.setTextOrHide(content.title)
        subtitle.setTextOrHide(content.subtitle)
        hintTitle.setTextOrHide(content.hint?.title)
        hintDescription.setTextOrHide(content.hint?.description)
        errorCode.setTextOrHide(content.errorCode)
        // The error code's spoken description is set apart from its text, and it is set even when
        // the code is null.
        errorCode.contentDescription = content.errorCodeContentDescription
        primaryButton.setTextOrHide(content.primaryButton?.text)
        secondaryButton.setTextOrHide(content.secondaryButton?.text)
    }

    private fun applyTheme(theme: Theme) {
        // AUTO follows the context's current dark setting through isDarkTheme. For example, DARK
        // gives a black background with white text.
        val dark = when (theme) {
            Theme.LIGHT -> false
            Theme.DARK -> true
            Theme.AUTO -> view.context.isDarkTheme()
        }
        view.setBackgroundColor(if (dark) Color.BLACK else Color.WHITE)
        val textColor = if (dark) Color.WHITE else Color.BLACK
        // The three buttons are left out of this list, so their text colors come from the layout.
        listOf(title, subtitle, hintTitle, hintDescription, errorCode).forEach { it.setTextColor(textColor) }
    }

    /**
     * Hiding sets the view to GONE through isVisible, so a hidden row takes no space. The text is
     * still replaced, so an old value is not kept in the view.
     */
    private fun TextView.setTextOrHide(value: String?) {
        text = value
        isVisible = value != null
    }
}
