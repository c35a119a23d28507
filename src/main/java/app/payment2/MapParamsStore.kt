/*
 * A Resolver backed by a mutable map: put overwrites duplicate keys, and get returns a snapshot
 * copy.
 */
package app.payment2

import payment.Resolver

class MapParamsStore : Resolver {

    private val params = mutableMapOf<String, String>()

    override fun put(key: String, value: String) {
        params[key] = value
    }

    override fun get(): Map<String, String> = params.toMap()
}
