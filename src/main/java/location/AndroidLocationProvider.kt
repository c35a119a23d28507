package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

/**
 * The device location from the system's location service: a request reads the last location any
 * app received (the passive provider, no radio of its own), if the host granted location access.
 */
class AndroidLocationProvider(private val context: Context) : LocationProvider {

    @Volatile
    var lastLocation: Location? = null
        private set

    @SuppressLint("MissingPermission")
    override fun requestLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        lastLocation = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
    }
}
