package di

import androidx.fragment.app.Fragment

/** A host (an activity or a parent fragment) that hands its components to the screens it holds. */
interface DependencyProvider {
    fun components(): Components
}

/** The components a host holds, by their type. */
class Components {
    private val components = HashMap<Class<*>, Any>()

    fun <T : Any> add(type: Class<T>, component: T): Components = apply { components[type] = component }

    fun <T> get(type: Class<T>): T = type.cast(components[type]) ?: error("No component ${type.name}")
}

/** The nearest host of [fragment] of [type]: its parent fragments first, then its activity. */
fun <T> findComponent(type: Class<T>, fragment: Fragment): T {
    var host: Fragment? = fragment.parentFragment
    while (host != null) {
        if (type.isInstance(host)) return type.cast(host)!!
        host = host.parentFragment
    }
    val activity = fragment.requireActivity()
    return if (type.isInstance(activity)) type.cast(activity)!! else error("No ${type.name} holds ${fragment.javaClass.name}")
}
