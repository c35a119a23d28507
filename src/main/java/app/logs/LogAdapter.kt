/*
 * Shows log entries in a RecyclerView, each row rendering the formatted priority, the message and
 * any stack trace in one text view. The list adapter diffs submitted lists by entry id, then by
 * equality. Tapping a row copies all of its displayed text to the clipboard, labelled with that
 * entry's tag.
 */
package app.logs

import android.content.ClipData
import android.content.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.lazyViewBinding
import app.ui.util.setDebouncedClickListener
import log.LogEntry

internal class LogAdapter : ListAdapter<LogEntry, LogAdapter.LogEntryViewHolder>(
    LogEntryDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogEntryViewHolder {
        return LogEntryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_log_entry, parent, false))
    }

    override fun onBindViewHolder(holder: LogEntryViewHolder, position: Int) {
        val context = holder.itemView.context
        // The clipboard service may be null, and then a click does nothing.
        val clipboardManager = context.getSystemService<ClipboardManager>()

        // Copies the entry's message to the clipboard on click
        holder.itemView.setDebouncedClickListener {
            // The item is looked up by the holder's binding position when the click happens, not
            // by the captured position, so a row moved by a later diff copies its current entry's
            // tag.
            clipboardManager?.setPrimaryClip(
                ClipData.newPlainText(getItem(holder.bindingAdapterPosition).tag, holder.messageTextView.text)
            )
        }

        holder.bind(getItem(position))
    }

    private object LogEntryDiffCallback : DiffUtil.ItemCallback<LogEntry>() {

        override fun areItemsTheSame(oldItem: LogEntry, newItem: LogEntry): Boolean {
            // Entries with the same entryId count as the same row, so a changed entry is rebound
            // in place rather than removed and inserted.
            return oldItem.entryId == newItem.entryId
        }

        override fun areContentsTheSame(oldItem: LogEntry, newItem: LogEntry): Boolean {
            // Uses LogEntry's equals, so any differing field triggers a rebind.
            return oldItem == newItem
        }
    }

    class LogEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Found in itemView on first access and then reused for every later bind of this holder.
         */
        val messageTextView: TextView by itemView.lazyViewBinding(R.id.message_text)

        fun bind(logEntry: LogEntry) {
            messageTextView.text = buildSpannedString {
                append(
                    formatLogLevel(
                        logEntry.priority,
                        itemView.context
                    )
                )
                append(" ")
                append(logEntry.message)
                // A local copy lets the null check smart-cast; the stack trace goes on its own
                // line only when an error exists.
                val error = logEntry.error
                if (error != null) {
                    append("\n")
                    append(error.stackTraceToString())
                }
            }
        }
    }
}
