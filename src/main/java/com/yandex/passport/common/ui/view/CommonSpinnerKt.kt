/*
 * Builds a CommonSpinner inside the ContextHolder DSL. It themes the context, has the factory
 * create the view, sets the id, attaches the view to a ParentContainer parent and then runs init.
 */
package com.yandex.passport.common.ui.view

import androidx.annotation.Keep
import dsl.ContextFactory
import dsl.ContextHolder
import dsl.ParentContainer

 @Keep
 public fun ContextHolder.commonSpinner(id: Int = -1, themeImplicit: Int = 0, default: Int, customStyle: Int, init: CommonSpinner.() -> Unit = {}): CommonSpinner {
        val spinnerContext = ContextFactory.createContext(ctx, themeImplicit)
        val spinner = CommonSpinnerViewFactory.createView(spinnerContext, default, customStyle)
        // -1 is the "no id" value, so the view keeps its default id when id is omitted.
        if (id != -1) {
            spinner.id = id
        }
        val parent = this

        if (parent is ParentContainer) {
            parent.addToParent(spinner)
        }
        
        // init runs after addToParent, so the block works on a view that has already been handed
        // to its parent.
        spinner.init()
        return spinner
    }
