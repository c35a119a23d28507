/*
 * Hosts a payment scenario through an activity-scoped ScenarioComponent, built from
 * paymentArguments and the dependency found for the instance id. That component supplies the
 * router, lifecycle holder, auth and environment data, feature flags and the factory for
 * ScenarioViewModel. On a create where isRecreating is false, the activity attaches the router,
 * takes over back presses and starts the view model. Pause and resume go to the lifecycle holder,
 * and UpsaleScreen is handed over on resume. On finish the view model's result becomes the
 * scenario result unless isRecreating is true.
 */
package com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import auth2.AuthStateStore
import base.BaseScenarioActivity
import com.yandex.plus.pay.ui.feature.tarifficator.mobile.internal.common.di.ScenarioComponent
import app.info.Environment
import debug.DebugTools
import res.LayoutIds
import scenario.ScenarioViewModel
import selrelia.screens.UpsaleScreen
import selrelia.SelreliaNotInitialized
import viewmodel.ScenarioComponentProvider
import viewmodel.ScenarioHost
import viewmodel.activityViewModels
import viewmodel.requireInstanceId

internal class SelreliaScenarioActivity : BaseScenarioActivity(LayoutIds.selreliaScenario), ScenarioHost {

    private val component by activityViewModels<ScenarioComponent> {
        ScenarioComponent.create(
            paymentArguments = paymentArguments,
            dependencyComponent = SelreliaNotInitialized.INSTANCE.getDependency(
                instanceId = requireInstanceId,
            ),
        )
    }
    private val navigationHelper by lazy { UpsaleScreen(this) }
    private val viewModel by viewModels<ScenarioViewModel> { component.viewModelFactory }

    override fun getScenarioComponent(): ScenarioComponentProvider = component

    override fun finish() {
        // The result is built and set only on a real finish, never while isRecreating is true.
        if (isRecreating) {
            super.finish()
        } else {
            setScenarioResult(viewModel.buildResult())
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When isRecreating is true, setup stops here, so debug tools, router attach, the back
        // callback and viewModel.start() are all skipped.
        if (isRecreating) {
            return
        }

        initDebugTools(component)
        component.router.attach(this)
        onBackPressedDispatcher.addCallback(this) {
            // Back presses pop the fragment back stack first and reach the view model only when it
            // is empty; with two entries, two presses pop them and the third calls
            // onBackRequested.
            if (supportFragmentManager.backStackEntryCount == 0) {
                viewModel.onBackRequested()
            } else {
                supportFragmentManager.popBackStack()
            }
        }

        viewModel.start()
    }

    override fun onPause() {
        component.lifecycleHolder.pause()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        component.lifecycleHolder.resume(navigationHelper)
    }

    private fun initDebugTools(component: ScenarioComponent) {
        val authStore = component.authStore
        val environment = component.environment
        val featureFlags = component.featureFlags
        // Debug tools need the debugMenuSdk flag plus either the TESTING environment or an
        // authorized store, so an unauthorized user in any other environment gets none even with
        // the flag on.
        if ((environment == Environment.TESTING || AuthStateStore.isAuthorized(authStore)) && featureFlags.debugMenuSdk()) {
            DebugTools.init(this)
        }
    }
}
