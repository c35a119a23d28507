/*
 * Wraps a location provider: getLocation triggers a location request, then returns null.
 */
package geolocation

import app.purchase.Location
import location.LocationProvider

class GeoLocationSource(private val geoLocationProvider : LocationProvider) {

    fun getLocation(): Location? {
        geoLocationProvider.requestLocation()
        return null
    }

}
