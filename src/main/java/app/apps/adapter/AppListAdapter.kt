/*
 * Shows a filterable list of AppOption rows in a RecyclerView, optionally followed by one footer
 * row, or a single empty-result row when nothing matches. submitApps replaces the full list and
 * resets state, and AppFilter narrows allApps into filteredApps on the Filter worker thread before
 * publishing back. selectedIndex indexes filteredApps and is shared by every AppViewHolder, which
 * moves the check mark on click and reports the scheme. Set the click listener and footer action
 * before the first holders are created, because holders capture them at creation.
 */
package app.apps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.money.AccountType
import app.money.BindingIds
import app.money.LayoutIds
import app.money.ThemeAttrs
import app.payment8.AppOption
import app.res.SharedLayoutIds
import app.res.StringIds
import app.ui.ThemeColors
import com.bumptech.glide.Glide
import payment.AnalyticsEvents
import payment.EventReporter
import resources3.DrawableIds

/**
 * Адаптер для вывода списка доступных банков.
 */
internal class AppListAdapter(
    private val eventReporter: EventReporter
) : RecyclerView.Adapter<AppListAdapter.BaseViewHolder>(), Filterable {

    /**
     * Index into filteredApps, not allApps. Every submit and every published filter resets it to
     * 0, so the first visible row starts checked.
     */
    private var selectedIndex: Int = 0
    private var showFooter: Boolean = false
    private val filter = AppFilter()
    /**
     * performFiltering reads allApps on the Filter worker thread while submitApps writes it on the
     * main thread, so the field is volatile to make the newest list visible there.
     */
    @Volatile
    private var allApps: List<AppOption> = listOf()
    private var filteredApps: List<AppOption> = allApps
    private var appClickListener: (appScheme: String, position: Int) -> Unit = { _, _ -> }
    private var footerAction: (() -> Unit)? = null
    /**
     * Limits the empty-search analytics event to one report per run of failed queries. A non-empty
     * result or a new submit re-arms it.
     */
    private var hasResults = true

    /**
     * Maps the selected filtered row back to its index in allApps by matching scheme. For example,
     * a filter that leaves [B, D] out of [A, B, C, D] with selectedIndex 1 returns 3.
     */
    fun findSelectedPosition(): Int? {
        if (filteredApps.isEmpty()) return null
        return allApps.indexOfFirst { it.scheme == filteredApps[selectedIndex].scheme }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = inflater.inflate(LayoutIds.appItem, parent, false)
                // The listener is captured here, so later setAppClickListener calls do not reach
                // holders that already exist.
                AppViewHolder(view, appClickListener)
            }
            VIEW_TYPE_EMPTY -> {
                val view = inflater.inflate(SharedLayoutIds.emptyResult, parent, false)
                EmptyViewHolder(view)
            }
            VIEW_TYPE_FOOTER -> {
                val view = inflater.inflate(LayoutIds.appItem, parent, false)
                FooterViewHolder(view, footerAction)
            }
            else -> throw RuntimeException("Wrong view type")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            filteredApps.isEmpty() -> VIEW_TYPE_EMPTY
            // The empty check comes first, so with no matches the single row is the empty view
            // even when showFooter is true. Otherwise the footer sits at index filteredApps.size,
            // right after the last app.
            showFooter && position == filteredApps.size -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        val count = filteredApps.size +
            if (showFooter) {
                1
            } else {
                0
            }
        // Never returns 0, so the empty row can be shown. For example, 3 apps plus a footer gives
        // 4, and 0 apps without a footer gives 1.
        return if (count == 0) 1 else count
    }

    fun submitApps(apps: List<AppOption>, footer: Boolean) {
        allApps = apps
        filteredApps = allApps
        selectedIndex = 0
        showFooter = footer
        // filteredApps was already set above. The null-filter pass queued here must not publish
        // again, so refreshFilter sets skipNextPublish and its publishResults is dropped.
        filter.refreshFilter()
        hasResults = true
        notifyDataSetChanged()
    }

    fun setAppClickListener(listener: (appScheme: String, position: Int) -> Unit) {
        appClickListener = listener
    }

    fun setFooterAction(listener: () -> Unit) {
        footerAction = listener
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // App rows use the scheme's hash as their id. The empty and footer rows use fixed ids
            // 1 and 2.
            VIEW_TYPE_ITEM -> filteredApps[position].scheme.hashCode().toLong()
            VIEW_TYPE_FOOTER -> 2L
            VIEW_TYPE_EMPTY -> 1L
            else -> throw RuntimeException("Wrong item type")
        }
    }

    abstract class BaseViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun findChildView(id: Int): View {
            return view.findViewById(id)
        }

        abstract fun bind(position: Int)
    }

    inner class AppViewHolder(
        view: View,
        private val listener: (appScheme: String, selectedIndex: Int) -> Unit
    ) : BaseViewHolder(view) {

        private val iconView = findChildView(BindingIds.icon) as ImageView

        private val labelView = findChildView(BindingIds.title) as TextView
        private val checkView = findChildView(BindingIds.check) as ImageView
        private val rowView = findChildView(BindingIds.row)
        private val divider = findChildView(BindingIds.divider)

        override fun bind(position: Int) {
            val appOption = filteredApps[position]

            // The listener is reattached on every bind, so a recycled row reports the option it
            // currently shows.
            rowView.setOnClickListener { onRowClick(this, this@AppListAdapter, appOption, it) }

            // itemCount includes the footer, so the last app row keeps its divider when a footer
            // follows. With 3 apps and no footer, only position 2 hides it.
            divider.visibility = if (itemCount - 1 != position) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val selected = selectedIndex == position
            when (appOption) {
                is AppOption.IconAppOption -> {
                    labelView.text = appOption.name
                    Glide.with(iconView.context)
                        .load(appOption.iconUri)
                        .placeholder(DrawableIds.appIconPlaceholder)
                        .into(iconView)
                }

                is AppOption.ResolveInfoAppOption -> {
                    // Cancels any Glide load left from an earlier IconAppOption bind, so it cannot
                    // overwrite the system icon set below.
                    Glide.with(iconView.context).clear(iconView)
                    val packageManager = itemView.context.packageManager
                    iconView.setImageDrawable(
                        appOption.resolveInfo.activityInfo
                            .loadIcon(packageManager)
                    )
                    labelView.text = appOption.resolveInfo.activityInfo
                        .loadLabel(packageManager)
                }
            }

            checkView.visibility = View.VISIBLE
            checkView.isSelected = selected
        }

        private fun onRowClick(holder: AppViewHolder, adapter: AppListAdapter, info: AppOption, upd: View) {
            // Uses the holder's position at click time rather than at bind time. It ignores clicks
            // while the position is unknown and taps on the row that is already selected. For
            // example, with 0 selected, tapping row 2 redraws rows 0 and 2 and calls the listener
            // with 2.
            if (holder.adapterPosition != RecyclerView.NO_POSITION && holder.adapterPosition != adapter.selectedIndex) {
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.notifyItemChanged(holder.adapterPosition)
                adapter.selectedIndex = holder.adapterPosition
                holder.listener(info.scheme, adapter.selectedIndex)
            }
        }
    }

    class FooterViewHolder(
        view: View,
        private val moreAction: (() -> Unit)?
    ) : BaseViewHolder(view) {

        private val iconView = findChildView(BindingIds.icon) as ImageView
        private val labelView = findChildView(BindingIds.title) as TextView
        private val logoView = findChildView(BindingIds.check) as ImageView
        private val buttonView = findChildView(BindingIds.divider)
        private val themeColor: Int

        init {
            val rowView = findChildView(BindingIds.row)
            // Footer content never changes, so the click handler is attached once here instead of
            // in bind.
            rowView.setOnClickListener { onButtonClick(this, it) }
            themeColor = ThemeColors.resolveColor(view.context.theme, ThemeAttrs.footerIcon)
        }

        override fun bind(position: Int) {
            iconView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    themeColor,
                    itemView.context.theme
                )
            )
            // The footer reuses the app row layout, so the view under the divider id is hidden
            // here.
            buttonView.visibility = View.GONE
            labelView.text = itemView.resources.getString(StringIds.footerTitle)
            logoView.setImageResource(AccountType.footerIndicator)
        }

        private fun onButtonClick(holder: FooterViewHolder, upd: View) {
            holder.moreAction?.invoke()
        }
    }

    class EmptyViewHolder(view: View) : BaseViewHolder(view) {

        override fun bind(position: Int) {
            // Do nothing
        }
    }

    private inner class AppFilter : Filter() {

        /**
         * Set by refreshFilter to swallow exactly one publishResults call, the one produced by its
         * own filter(null).
         */
        private var skipNextPublish: Boolean = false

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val apps = allApps
            // A null or empty query returns the full list unfiltered.
            return if (constraint.isNullOrEmpty()) {
                val results = FilterResults()
                results.values = apps
                results
            } else {
                val results = FilterResults()
                // Case-insensitive substring match on name. For example, "ank" keeps "Bank".
                val filteredApps = apps.filter { it.name.contains(constraint, true) }
                results.values = filteredApps
                results
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (skipNextPublish) {
                skipNextPublish = false
                return
            }
            // A null result or a value that is not a list becomes an empty list, which shows the
            // empty row.
            filteredApps = results?.values as? List<AppOption> ?: listOf()
            // Reports only for a non-empty query that found nothing while hasResults is still
            // true. Typing further letters into a query that already failed does not report again.
            if (filteredApps.isEmpty() && !constraint.isNullOrEmpty() && hasResults) {
                hasResults = false
                eventReporter.report(AnalyticsEvents.events().appSearchEmpty(constraint.toString()))
            }
            if (filteredApps.isNotEmpty()) {
                hasResults = true
            }
            selectedIndex = 0
            notifyDataSetChanged()
        }

        fun refreshFilter() {
            filter(null)
            skipNextPublish = true
        }
    }

    private companion object {
        /**
         * View type, показываемый для каждого отдельного элемента (приложения)
         */
        private const val VIEW_TYPE_ITEM: Int = 11

        /**
         * View type, показываемый в случае если не удалось найти ни одного банка.
         */
        private const val VIEW_TYPE_EMPTY: Int = 13

        /**
         * View type, показываемый в качестве самого нижнего пункта списка.
         */
        private const val VIEW_TYPE_FOOTER: Int = 12
    }
}
