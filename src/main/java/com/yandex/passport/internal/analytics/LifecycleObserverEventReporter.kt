/*
 * While its lifecycle owner is between ON_CREATE and ON_DESTROY, keeps a filler registered with
 * AnalyticsTrackerWrapper that copies a fixed map into each map handed to it.
 */
package com.yandex.passport.internal.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifecycleObserverEventReporter(
    private val analyticsTrackerWrapper: AnalyticsTrackerWrapper,
    private val analyticsMap: Map<String, String>
) : LifecycleObserver {

    /**
     * One instance is kept so that add and remove receive the same object; putAll overwrites
     * existing keys with the same names.
     */
    private val analyticsDataFiller: (MutableMap<String, String>) -> Unit = {
        it.putAll(analyticsMap)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        analyticsTrackerWrapper.addExtraDataFiller(analyticsDataFiller)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsTrackerWrapper.removeExtraDataFiller(analyticsDataFiller)
    }
}
