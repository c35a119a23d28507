package location

/**
 * The device location source of the pay core; callers only ask it to start a location request.
 */
interface LocationProvider {
    fun requestLocation()
}
