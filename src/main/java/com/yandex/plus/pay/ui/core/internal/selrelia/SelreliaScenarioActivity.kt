/*
 * Runs the Selrelia purchase scenario as an activity. The parcelable Arguments carry the offer,
 * session id, analytics, configuration, caller payload and trace into a SelreliaComponent, which
 * supplies the injector, the view model factory and the navigator holder. Launcher is how callers
 * start the activity and read back a SelreliaResult, and it uses the same "-result" broadcast key
 * as the activity. Finishing waits for the view model's result before reporting RESULT_OK. The
 * router is attached to the navigator holder only between onResumeFragments and onPause.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia

import analytics.AnalyticsParams
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.ui.core.internal.common.BasePlusPayActivity
import components.SelreliaComponent
import config.SelreliaConfiguration
import dependencies.TarifficatorDependencies
import di.BaseComponent
import di.ComponentHolder
import di.parentDependencies
import di.retainedComponent
import kotlinx.coroutines.launch
import navigation.TarifficatorNavigator
import res.PayResources
import screen.PayScreen
import theme.ThemeRegistry
import themes.ScreenTheme
import trace.TraceEvent
import viewmodel.SelreliaScenarioViewModel
import java.util.UUID

internal class SelreliaScenarioActivity(
) : BasePlusPayActivity<SelreliaScenarioActivity.Arguments, SelreliaResult>(PayResources.selreliaScreen, PayScreen.SELRELIA), ComponentHolder {

    /**
     * Launcher builds the same key from the simple class name plus "-result", so the two strings
     * must stay identical for the result broadcast to reach the caller.
     */
    private val resultKey = SelreliaScenarioActivity::class.java.simpleName + "-result"
    override fun getBroadcastAction() = resultKey

    /**
     * The component is built on first access from the launch arguments, so nothing may touch it
     * before those arguments are available.
     */
    private val component: SelreliaComponent by retainedComponent {
        SelreliaComponent.create(
            sessionId = arguments.sessionId,
            offer = arguments.offer,
            analyticsParams = arguments.analyticsParams,
            configuration = arguments.configuration,
            payload = arguments.externalCallerPayload,
            productSalePathTrace = arguments.trace,
            args = TarifficatorDependencies.from(parentDependencies(this)),
        )
    }

    override fun ThemeRegistry.provideTheme(): ScreenTheme = selrelia()

    override fun provideComponent(): BaseComponent = component

    private val router by lazy { TarifficatorNavigator(activity = this) }
    /**
     * The factory comes from the component, so creating the view model also forces the component
     * to be created.
     */
    private val viewModel by viewModels<SelreliaScenarioViewModel>(factoryProducer = { component.viewModelFactory() })

    /**
     * Finishing is deferred: a coroutine suspends until the view model produces a result, then
     * sets RESULT_OK and finishes. Because lifecycleScope is cancelled on destroy, the activity
     * does not finish this way if it is destroyed first.
     */
    override fun finish() {
        lifecycleScope.launch {
            val result = viewModel.awaitResult()
            setResultAndFinish(Activity.RESULT_OK, result)
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, once the component can be built from the arguments.
        component.activityInjector().inject(this)

        // With two fragments stacked, back pops one of them. With an empty back stack, the view
        // model decides what back does instead of the activity closing.
        this.onBackPressedDispatcher.addCallback(this) {
            when {
                supportFragmentManager.backStackEntryCount == 0 -> viewModel.onBackPressed()
                else -> supportFragmentManager.popBackStack()
            }
        }

        // Creates the view model eagerly.
        viewModel
    }

    /**
     * The router is detached on pause and reattached in onResumeFragments, so navigation commands
     * are applied only while the fragments are resumed.
     */
    override fun onPause() {
        component.navigatorHolder().removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        component.navigatorHolder().setNavigator(router)
    }

    class Launcher(
        context: Context,
        instanceId: String,
        animated: Boolean,
    ) : BasePlusPayActivity.ActivityContract<Arguments, SelreliaResult>(
        context,
        instanceId,
        SelreliaScenarioActivity::class.java,
        SelreliaResult.Reader,
        true,
        SelreliaScenarioActivity::class.java.simpleName + "-result",
        animated
    )

    data class Arguments(
        val offer: PlusPayDorsaRen.Offer,
        val sessionId: UUID,
        val analyticsParams: AnalyticsParams,
        val configuration: SelreliaConfiguration,
        val externalCallerPayload: Map<String, String>,
        val trace: List<TraceEvent>,
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * The write order here must match the read order in createFromParcel exactly, field by
         * field.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(offer, flags)
            out.writeSerializable(sessionId)
            out.writeParcelable(analyticsParams, flags)
            // The configuration is written without a type header, so it is read back through
            // SelreliaConfiguration.CREATOR rather than readParcelable.
            configuration.writeToParcel(out, flags)
            // The map is written as its size followed by key and value pairs, so {"a" to "1"}
            // writes 1, "a", "1".
            out.writeInt(externalCallerPayload.size)
            externalCallerPayload.forEach {
                out.writeString(it.key)
                out.writeString(it.value)
            }
            out.writeInt(trace.size)
            trace.forEach {
                out.writeParcelable(it, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Arguments> = object : Parcelable.Creator<Arguments> {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel) = Arguments(
                    offer = parcel.readParcelable(Arguments::class.java.classLoader)!!,
                    sessionId = parcel.readSerializable() as UUID,
                    analyticsParams = parcel.readParcelable(Arguments::class.java.classLoader)!!,
                    configuration = SelreliaConfiguration.CREATOR.createFromParcel(parcel),
                    externalCallerPayload = mutableMapOf<String, String>().also {
                        // The loop reads back the stored count of pairs. A null key or value fails
                        // on the non-null assertion.
                        repeat(parcel.readInt()) { _ ->
                            it[parcel.readString()!!] = parcel.readString()!!
                        }
                    },
                    trace = List(parcel.readInt()) {
                        parcel.readParcelable(Arguments::class.java.classLoader)!!
                    },
                )

                override fun newArray(size: Int): Array<Arguments?> = arrayOfNulls(size)
            }
        }
    }

    companion object
}
