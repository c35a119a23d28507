/*
 * Custom view adapter for divs of type search_field. createView wraps a SearchFieldView in a
 * full-size FrameLayout, and bindView later finds that child inside the frame, remembers it and
 * hands it to the ViewBinder. releaseView only forgets the remembered field.
 */
package app.sbp.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.di4.ViewBinder
import core.ViewAdapter
import expression.ExpressionResolver
import model.Div
import render.DivView
import state.PlusExternalModule

internal class SearchFieldViewAdapter(
    private val viewObserver: ViewBinder,
) : ViewAdapter {

    /**
     * Last SearchFieldView found by bindView. One adapter tracks one field, so a later bind
     * overwrites it, and any release clears it whichever view is released.
     */
    private var currentSearchField: SearchFieldView? = null

    override fun createView(
        div: Div,
        divView: DivView,
        expressionResolver: ExpressionResolver,
        path: PlusExternalModule
    ): View {
        val context = divView.context
        val frameLayout = FrameLayout(context)

        // Other types get an empty frame, so bindView finds no field to bind.
        if (div.type == "search_field") {
            val searchField = SearchFieldView(divView.context)
            searchField.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            )
            frameLayout.addView(searchField)
        }

        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return frameLayout
    }

    /**
     * Указываем, какой тип div'ов поддерживаем
     */
    override fun supportsType(type: String): Boolean = type == "search_field"

    override fun releaseView(view: View, div: Div) {
        currentSearchField = null
    }

    @Suppress("ReturnCount")
    override fun bindView(
        view: View,
        div: Div,
        divView: DivView,
        expressionResolver: ExpressionResolver,
        path: PlusExternalModule
    ) {
        // Assumes the view came from createView; a view that is not a ViewGroup throws
        // ClassCastException here.
        val group = view as ViewGroup
        for (index in 0..group.childCount) {
            val child = group.getChildAt(index)

            if (child is SearchFieldView) {
                currentSearchField = child
                viewObserver.bind(child)
            }
        }
    }
}
