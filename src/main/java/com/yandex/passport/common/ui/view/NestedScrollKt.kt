/*
 * Provides the nestedScrollView DSL builder. It creates a NestedScrollViewBuilder in a themed
 * context, applies a non-default id, attaches it to a ParentContainer parent, runs init and
 * returns it typed as NestedScrollView.
 */
package com.yandex.passport.common.ui.view

import androidx.annotation.Keep
import androidx.core.widget.NestedScrollView
import dsl.ContextFactory
import dsl.ContextHolder
import dsl.ParentContainer

 @Keep
 fun ContextHolder.nestedScrollView(id: Int = -1, themeImplicit: Int = 0, default: Int = 0, init: NestedScrollViewBuilder.() -> Unit = {}): NestedScrollView {
        val nestedScrollViewBuilderContext = ContextFactory.createContext(ctx, themeImplicit)
        // The constructor gets 0 and then default as its two integer arguments. Unlike the other
        // builders, default is optional here and falls back to 0.
        val nestedScrollViewBuilder = NestedScrollViewBuilder(nestedScrollViewBuilderContext, 0, default)
        if (id != -1) {
            nestedScrollViewBuilder.id = id
        }
        val parent = this

        if (parent is ParentContainer) {
            parent.addToParent(nestedScrollViewBuilder)
        }
        
        nestedScrollViewBuilder.init()
        return nestedScrollViewBuilder
    }
