/*
 * Builds a row from an inflated layout that holds a title TextView and a description TextView. The
 * title is taken from the ServiceCommonItem styled attribute at construction, while the
 * description is read and written through descriptionText. Because attributeSet is non-null, the
 * view can only be built with attributes.
 */
package com.yandex.plus.home.feature.webviews.internal.serviceinfo

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import resources.ServiceIds
import resources.ServiceLayouts
import res.ids.StyleableResIds
import viewkit.findView
import app.ui.util.inflate2 as inflate

internal class ServiceCommonItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    private val titleView: TextView by findView(ServiceIds.title)
    private val descriptionView: TextView by findView(ServiceIds.description)

    init {
        // Inflation comes first so the title view exists before applyAttributes sets its text.
        inflate(ServiceLayouts.serviceCommonItem)
        val array = context.obtainStyledAttributes(
            attributeSet,
            StyleableResIds.ServiceCommonItem,
            defStyleAttr,
            defStyleRes
        )
        applyAttributes(array)
        array.recycle()
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // A missing title attribute gives null, which leaves the title empty.
        val titleText = typedArray.getText(StyleableResIds.ServiceCommonItem_title)
        titleView.text = titleText
    }

    /**
     * The getter turns the displayed text into a plain String, so any styling spans are lost.
     */
    internal var descriptionText: String
        get() = descriptionView.text.toString()
        set(value) {
            descriptionView.text = value
        }
}
