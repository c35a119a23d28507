/*
 * Load state: Loaded holds any value, null included, and Loading's value is always null.
 */
package app.state2

sealed interface LoadResult {
    val value: Any?

    data class Loaded(override val value: Any?) : LoadResult

    data object Loading : LoadResult {
        override val value: Nothing? = null
    }
}
