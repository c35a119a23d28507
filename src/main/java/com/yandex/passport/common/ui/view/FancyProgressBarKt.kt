/*
 * Holds three fixed tables of float-pair ranges, plus a DSL builder. The builder creates a
 * FancyProgressBar in a themed context, sets its id, attaches it to a ParentContainer parent and
 * runs init.
 */
package com.yandex.passport.common.ui.view

import androidx.annotation.Keep
import dsl.ContextFactory
import dsl.ContextHolder
import dsl.ParentContainer

 /**
  * Each getter returns the same private read-only list on every call. The full-ring table holds
  * one pair; the short-arc and long-arc tables hold two each.
  */
 fun getFullRingRanges(): List<Pair<Float, Float>> = fullRingRanges

 fun getShortArcRanges(): List<Pair<Float, Float>> = shortArcRanges

 fun getLongArcRanges(): List<Pair<Float, Float>> = longArcRanges

private val fullRingRanges = listOf(
    -120f to 330f,
)

private val shortArcRanges = listOf(
    -60f to 120f,
    78f to 204f,
)

private val longArcRanges = listOf(
    0f to 255f,
    -90f to 75f,
)

 @Keep
 fun ContextHolder.fancyProgressBar(id: Int = -1, themeImplicit: Int = 0, default: Int, customStyle: Int, init: FancyProgressBar.() -> Unit = {}): FancyProgressBar {
        val progressBarContext = ContextFactory.createContext(ctx, themeImplicit)
        val progressBar = FancyProgressBarViewFactory.createView(progressBarContext, default, customStyle)
        if (id != -1) {
            progressBar.id = id
        }
        val parent = this

        if (parent is ParentContainer) {
            parent.addToParent(progressBar)
        }
        
        // init runs only after the id is set and addToParent has been called.
        progressBar.init()
        return progressBar
    }
