package money

import android.content.Context
import android.view.ContextThemeWrapper

/** Makes the kit's card forms, drawn in the session's style (ThemeHolder). */
class CardViewFactory(private val style: Int) {
    fun create(context: Context, mode: CardMode): CardView =
        CardView(if (style != 0) ContextThemeWrapper(context, style) else context, mode)
}

object CardViewFactoryProvider {
    fun create(style: Int): CardViewFactory = CardViewFactory(style)
}
