/*
 * Shows a list of themed logo images in a RecyclerView, one card per logo. setLogos replaces the
 * held list and triggers a full rebind, and onBindViewHolder passes each PlusThemedImage to its
 * holder. The holder picks the dark or light variant using the adapter's theme and loads it
 * through the image loader. An optional stroke color, fixed for the adapter's lifetime, is applied
 * to every card.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.color.PlusThemedImage
import app.ui.util.LazyValue
import app.ui.util.ViewBindingException
import com.google.android.material.card.MaterialCardView
import com.yandex.plus.core.imageloader.PlusImageLoader
import kotlin.reflect.KProperty
import theme.Theme
import ui.theme.isDarkTheme

internal class LogoAdapter(
    private val theme: Theme,
    private val imageLoader: PlusImageLoader,
    @ColorInt private val strokeColor: Int?
) : RecyclerView.Adapter<LogoAdapter.LogoViewHolder>() {
    /**
     * Backing list whose size is the item count; it is only ever replaced as a whole by setLogos.
     */
    private val logos = mutableListOf<PlusThemedImage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_plus_item_logo, parent, false)

        return LogoViewHolder(view)
    }

    override fun onBindViewHolder(holder: LogoViewHolder, position: Int) {
        holder.bind(logos[position])
    }

    override fun getItemCount(): Int = logos.size

    fun setLogos(logos: List<PlusThemedImage>) {
        this.logos.clear()
        this.logos.addAll(logos)
        // The whole list is swapped without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so bind can read the adapter's theme, imageLoader and strokeColor.
     */
    internal inner class LogoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up on first access; a view of the wrong type under this id is
         * rethrown as ViewBindingException naming the property.
         */
        private val cardView: MaterialCardView by LazyValue { property: KProperty<*> ->
            try {
                itemView.findViewById<View>(R.id.logo_card) as MaterialCardView
            } catch (e: ClassCastException) {
                throw ViewBindingException(property, e)
            }
        }
        private val imageView: ImageView by LazyValue { property: KProperty<*> ->
            try {
                itemView.findViewById<View>(R.id.logo_image) as ImageView
            } catch (e: ClassCastException) {
                throw ViewBindingException(property, e)
            }
        }

        fun bind(logo: PlusThemedImage) {
            val context = itemView.context

            val image = if (theme.isDarkTheme(context)) logo.dark else logo.light

            // When strokeColor is null the card keeps the stroke from its layout; because the
            // value never changes per adapter, recycled cards cannot carry a stale color.
            strokeColor?.let {
                with(cardView) {
                    setStrokeColor(it)
                }
            }

            with(imageView) {
                imageLoader.load(image).into(this)
            }
        }
    }
}
