package net.jalvovia.core

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * A route a connection takes: the address, the proxy and the socket address to connect to.
 */
class Route(
    val address: Address,
    val proxy: Proxy,
    val socketAddress: InetSocketAddress
) {

    /** True if the address has a proxy set and this route goes through an HTTP proxy. */
    val usesHttpProxy: Boolean
        get() = address.proxy != null && proxy.type() === Proxy.Type.HTTP

    /**
     * Two routes are equal only when all three fields match. toString shows just socketAddress, so
     * two routes that print the same can still differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is Route &&
                other.address == address &&
                other.proxy == proxy &&
                other.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        // Hashes the same three fields as equals, so equal routes always get equal hash codes.
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "Route{$socketAddress}"
    }
}
