/*
 * Shows a list of text entries in a RecyclerView, one inflated legal row per entry, with link
 * touches handled by LinkTouchMovementMethod. Updates submitted as new lists are diffed by
 * TextDiffCallback, and each bind hands the entry to its holder's TextView.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.viewBinding
import text.LinkTouchMovementMethod
import res.IdRes
import res.LayoutRes

class LegalAdapter
    : ListAdapter<CharSequence, LegalAdapter.LegalViewHolder>(TextDiffCallback) {

    override fun onBindViewHolder(holder: LegalViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindText(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LegalViewHolder {
        val context = parent.context

        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to RecyclerView.
        val view = LayoutInflater
            .from(context)
            .inflate(
                LayoutRes.legalItem,
                parent,
                false
            )

        return LegalViewHolder(view)
    }

    // Two entries with the same characters count as one item; == then decides whether that row is
    // rebound.
    private object TextDiffCallback : DiffUtil.ItemCallback<CharSequence>() {
        override fun areItemsTheSame(
            oldItem: CharSequence,
            newItem: CharSequence
        ): Boolean = oldItem.contentEquals(newItem)

        override fun areContentsTheSame(
            oldItem: CharSequence,
            newItem: CharSequence
        ): Boolean = oldItem == newItem
    }

    inner class LegalViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val legalText: TextView by itemView.viewBinding(IdRes.legalText)

        fun bindText(item: CharSequence) {
            // A new movement method is set on every bind, before the text, so reused holders also
            // handle link touches.
            legalText.movementMethod = LinkTouchMovementMethod()
            legalText.text = item
        }

    }
}
