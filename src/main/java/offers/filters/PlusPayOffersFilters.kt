/*
 * Holds optional offer filters on tariff, option ids and features, built through a mutable Builder
 * whose unset fields stay null.
 */
package offers.filters

data class PlusPayOffersFilters(
    val tariffId: String?,
    val optionsIds: Set<*>?,
    val features: Set<*>?
) {

    companion object {
        /**
         * Every field comes out null, since a fresh builder sets nothing.
         */
        fun createDefault(): PlusPayOffersFilters = Builder().build()
    }

    class Builder {

        private var tariffId: String? = null
        private var optionsIds: Set<*>? = null
        private var features: Set<*>? = null

        fun build(): PlusPayOffersFilters {
            return PlusPayOffersFilters(
                tariffId = tariffId,
                optionsIds = optionsIds,
                features = features
            )
        }

        fun setFeatures(features: Collection<*>) {
            // Converts to a set, so duplicates collapse; an empty collection yields an empty set,
            // not null.
            this.features = features.toSet()
        }
    }
}
