/*
 * Builds one Div2Context per call from a freshly built DivConfiguration. The configuration
 * combines tablet-aware Dimens, the search field adapter, the extensions, the font provider and
 * one PlusCoreModule shared by the whole factory. The ActionHandler wrapping the ActionSender is
 * created lazily on the first build and then reused by every configuration this factory produces.
 */
package app.sbp.ui

import action.ActionHandler
import action.ActionSender
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import assets.DatabaseModule
import assets.Dimens
import assets.PropertiesKeys
import app.assets.SecondaryFontProvider
import app.assets.WeightExtensionHandler
import app.di4.ViewBinder
import core.Div2Context
import core.DivConfiguration
import module.PlusCoreModule

class SearchViewFactory(
    private val context: Context,
    private val contextThemeWrapper: ContextThemeWrapper,
    private val actionObserver: ActionSender,
    private val viewObserver: ViewBinder,
) {
    private val divConfiguration = PlusCoreModule()
    private val lazyViewObserver = lazy { ActionHandler(actionObserver) }

    /**
     * Each call yields a new configuration with its own SearchFieldViewAdapter, but the action
     * handler and plus module instances are shared across calls.
     */
    private fun createDiv2Builder(isTablet: Boolean): DivConfiguration =
        DivConfiguration.Builder(
            Dimens(context, isTablet),
        ).actionHandler(getViewObserver())
            .addExtension(DatabaseModule())
            .addExtension(WeightExtensionHandler())
            .customViewAdapter(SearchFieldViewAdapter(viewObserver = viewObserver))
            .addExtension(PropertiesKeys())
            .plusModule(divConfiguration)
            .fontProvider(SecondaryFontProvider(context))
            .setPreload(true)
            .setStrictMode(false)
            .build()

    private fun getViewObserver(): ActionHandler = lazyViewObserver.value

    /**
     * The isTablet flag only reaches Dimens; the lifecycle owner is passed to the context
     * unchanged.
     */
    fun createDiv2Context(
        lifecycleOwner: LifecycleOwner,
        isTablet: Boolean,
    ): Div2Context {
        val contextHolder = ContextHolder()
        val div2Context = Div2Context(
            contextThemeWrapper,
            createDiv2Builder(isTablet),
            lifecycleOwner = lifecycleOwner,
        )
        contextHolder.setDiv2Context(div2Context)

        return div2Context
    }
}
