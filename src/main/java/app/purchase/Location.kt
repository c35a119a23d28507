package app.purchase

/**
 * A point on the map with its accuracy (GraphQL input).
 */
data class Location(
    val accuracy: Double,
    val latitude: Double,
    val longitude: Double,
)
