/*
 * Hosts a document-driven scenario through an activity-scoped BduiScenarioComponent, built from
 * paymentArguments, the instance's dependency and the activity's requested orientation. That
 * component supplies the router and the factory for BduiScenarioViewModel. On create the view
 * model builds a PlusDocumentScenarioSession bound to the scenario container and any saved state.
 * The session then attaches to that container, with this activity as dialog host. Saving state is
 * forwarded to the session, destroy detaches and drops it, and a close from the session sets the
 * mapped result and finishes.
 */
package com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.ui.bdui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import base.BaseScenarioActivity
import bduiscenario.BduiComponentProvider
import bduiscenario.BduiScenarioViewModel
import com.yandex.plus.bdui.DocumentScenarioResult
import com.yandex.plus.bdui.plus.scenario.PlusDocumentScenarioSession
import com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.common.di.bdui.BduiScenarioComponent
import res.ContainerIds
import res.LayoutIds
import selrelia.SelreliaNotInitialized
import viewmodel.ScenarioHost
import viewmodel.activityViewModels
import viewmodel.requireInstanceId

internal class BduiScenarioActivity : BaseScenarioActivity(LayoutIds.bduiScenario), ScenarioHost {

    override fun getScenarioComponent(): BduiComponentProvider = component

    private val component by activityViewModels<BduiScenarioComponent> {
        BduiScenarioComponent.create(
            paymentArguments = paymentArguments,
            dependencyComponent = SelreliaNotInitialized.getDependency(
                instanceId = requireInstanceId(),
            ),
            activityOrientation = requestedOrientation,
        )
    }
    private val viewModel by viewModels<BduiScenarioViewModel> { component.viewModelFactory }
    /**
     * Built once on first use in onCreate and then reused; handleClose is passed in as the
     * callback that ends the scenario.
     */
    private val factory by lazy {
        viewModel.createFactory(this, ::handleClose)
    }

    /**
     * Non-null from onCreate until onDestroy; the safe calls in onSaveInstanceState and onDestroy
     * do nothing while it is null.
     */
    private var session: PlusDocumentScenarioSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        component.router.attach(this)

        val container = findViewById<View>(ContainerIds.scenarioContainer) as ViewGroup

        session = viewModel.createSession(
            factory = factory,
            host = this,
            containerId = ContainerIds.scenarioContainer,
            savedInstanceState = savedInstanceState,
        )
        session!!.attachToContainer(
            container = container,
            dialogHost = this,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        session?.detachFromContainer()
        session = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        session?.save(outState)
    }

    /**
     * The session's raw result is mapped by the view model before it is set, and the activity
     * finishes right after.
     */
    private fun handleClose(scenarioResult: DocumentScenarioResult) {
        setScenarioResult(viewModel.handleResult(scenarioResult))
        finish()
    }
}
