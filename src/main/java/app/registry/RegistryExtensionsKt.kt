/*
 * Adds a shorthand that registers a facade under the c_2.a_2 interface type.
 */
package app.registry

import registry.FacadeRegistry
import okhttp3.c_2

fun FacadeRegistry.register(
    facade: c_2.a_2
) {
    register(
        interfaceType = c_2.a_2::class,
        facade = facade
    )
}
