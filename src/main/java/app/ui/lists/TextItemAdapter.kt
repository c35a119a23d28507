/*
 * Displays benefit text items through a ListAdapter, which diffs each submitted list against the
 * previous one with TextItemDiffCallback and rebinds only rows it finds changed. Each holder
 * attaches a link-aware movement method once, when it is created, and bind then only replaces the
 * text.
 */
package app.ui.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LazyValue
import app.ui.util.ViewBindingException
import text.LinkTouchMovementMethod
import kotlin.reflect.KProperty

internal class TextItemAdapter : ListAdapter<BenefitItem, TextItemAdapter.TextItemViewHolder>(TextItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_plus_item_benefit_text, parent, false)

        return TextItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    internal class TextItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val content: TextView by LazyValue { property: KProperty<*> ->
            try {
                itemView.findViewById<View>(R.id.item_content) as TextView
            } catch (e: ClassCastException) {
                throw ViewBindingException(property, e)
            }
        }

        /**
         * Set once here rather than in bind, so a recycled holder keeps it and bind stays a plain
         * text swap.
         */
        init {
            with(content) {
                movementMethod = LinkTouchMovementMethod()
            }
        }

        fun bind(item: BenefitItem) {
            with(content) {
                text = item.content
            }
        }
    }

    private object TextItemDiffCallback : DiffUtil.ItemCallback<BenefitItem>() {
        /**
         * Identity is full equality, so an item that stops being equal is handled as a removal
         * plus an insertion; areContentsTheSame is only asked about items already judged the same
         * and compares just content.
         */
        override fun areItemsTheSame(oldItem: BenefitItem, newItem: BenefitItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: BenefitItem, newItem: BenefitItem): Boolean =
            oldItem.content == newItem.content
    }
}
