package geolocation

import app.purchase.GlobalParamsProvider2
import location.LocationProvider

class GeoLocationSource(private val geoLocationProvider : LocationProvider) {

    /**
     * Only starts a request on the provider; this always returns null.
     */
    fun getLocation(): GlobalParamsProvider2? {
        geoLocationProvider.requestLocation()
        return null
    }

}
