/*
 * Turns a URI provider into a network origin source: each getOrigin call reads the provider's
 * current uri and reduces it to scheme and host, and that source can then be wrapped in an
 * EndpointUriPreparer.
 */
package app.origin

import android.net.Uri
import app.endpoints.UriProvider
import app.uri.EndpointUriPreparer
import app.uri.UriPreparer
import network2.NetworkEndPoint
import network2.OriginSource

/**
 * Converts URI provider to OriginSource
 */
public fun UriProvider.asOriginSource(): OriginSource = object : OriginSource {
    override suspend fun getOrigin(): NetworkEndPoint? {
        return uri.toOrigin()
    }
}

/**
 * Converts URI provider to UriPreparer
 */
public fun UriProvider.asOriginPublisher(): UriPreparer = EndpointUriPreparer(asOriginSource())

/**
 * Yields null when either the scheme or the host is missing; the port, path and query are dropped.
 */
public fun Uri.toOrigin(): NetworkEndPoint? =
    scheme?.let { it1 -> host?.let { NetworkEndPoint(it1, it) } }
