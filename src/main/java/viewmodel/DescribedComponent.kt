package viewmodel

import selrelia.DependencyComponent
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the scenario components by instance id; a screen started with an id nobody registered
 * fails with the text [describe] gives for that id.
 */
open class DescribedComponent(private val describe: (Any?) -> String) {
    private val components = ConcurrentHashMap<String, DependencyComponent>()

    fun register(instanceId: String, component: DependencyComponent) {
        components[instanceId] = component
    }

    fun getDependency(instanceId: String): DependencyComponent =
        components[instanceId] ?: throw IllegalStateException(describe(instanceId))
}
