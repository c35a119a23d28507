package navigation

import androidx.fragment.app.Fragment

/** A screen of the scenario: its key (the back stack entry's name) and the fragment that shows it. */
class FragmentRoute private constructor(val key: String, private val factory: () -> Fragment) {
    fun createFragment(): Fragment = factory()

    companion object {
        fun create(key: String, factory: () -> Fragment) = FragmentRoute(key, factory)
    }
}
