package app.di5

import java.util.concurrent.ConcurrentHashMap

/**
 * The pay UI components made so far, by their instance key (PlusPayUiInitializer's client hash).
 */
internal object GlobalParamsProvider2 {

    private val components = ConcurrentHashMap<String, PayUiComponent>()

    fun save(key: String, component: PayUiComponent) {
        components[key] = component
    }
}
