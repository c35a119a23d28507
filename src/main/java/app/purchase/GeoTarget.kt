package app.purchase

import com.apollographql.apollo3.api.Optional

/**
 * Where the user is, as an input of the offers queries; each part is sent only when Present.
 */
data class GeoTarget(
    val coordinates: Optional<Location?> = Optional.Absent,
    val geoId: Optional<Int> = Optional.Absent,
    val geoPinPosition: Optional<Location?> = Optional.Absent,
)
