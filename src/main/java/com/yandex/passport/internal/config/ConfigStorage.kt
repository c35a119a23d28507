package com.yandex.passport.internal.config

import com.yandex.passport.common.core.Environment
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend config of each environment as last fetched (by ConfigUseCase), looked up by query.
 */
class ConfigStorage {
    private val locations = ConcurrentHashMap<Environment, Set<Long>>()

    sealed interface Entry {
        sealed interface Query {
            data class LocationQuery(val locationId: Long) : Query
        }

        data class Location(val locationId: Long) : Entry
    }

    /** Null when the stored config of [environment] has no such entry, or none is stored. */
    fun find(environment: Environment, query: Entry.Query): Entry? = when (query) {
        is Entry.Query.LocationQuery ->
            query.locationId.takeIf { locations[environment]?.contains(it) == true }?.let { Entry.Location(it) }
    }

    /** Replaces the stored config of [environment]. */
    fun saveLocations(environment: Environment, locationIds: Set<Long>) {
        locations[environment] = locationIds
    }
}
