/*
 * Inflates plus_home_service_sheet_common_item into itself and shows a title and a description.
 * The title is set once from the android:text styled attribute during construction. The
 * description is exposed as a read/write String property.
 */
package com.yandex.plus.home.webview.serviceinfo

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.use

import di.bindView
import di.inflateLayout

import ii.R

internal class ServiceCommonItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    private val titleView by bindView<TextView>(
        id = R.id.PlusServiceCommonItem_titleTextView
    )

    private val descriptionView by bindView<TextView>(
        id = R.id.PlusServiceCommonItem_descriptionTextView
    )

    /**
     * Reading returns the current description as a plain String, without spans.
     */
    internal var descriptionText: String
        get() = descriptionView.text.toString()
        set(value) { descriptionView.text = value }

    init {
        // Inflation must come before the attributes are applied, because applyTextAttributes
        // writes to titleView, which is bound to an id in this layout.
        inflateLayout(R.layout.plus_home_service_sheet_common_item)

        context.obtainStyledAttributes(
            attributeSet,
            fp.R.styleable.PlusServiceCommonItemStyles,
            defStyleAttr,
            defStyleRes
        ).use(this::applyTextAttributes)
    }

    private fun applyTextAttributes(array: TypedArray) {
        // getText keeps any styled spans. A missing attribute yields null, which leaves the title
        // empty.
        val text = array.getText(fp.R.styleable.PlusServiceCommonItemStyles_android_text)
        titleView.text = text
    }
}
