package viewmodel

/**
 * A screen that holds a purchase scenario's component. The scenario's fragments find it among
 * their parents (collectParentFragments) and take their dependencies from it.
 */
interface ScenarioHost {
    fun getScenarioComponent(): ScenarioComponentProvider

    /** What the scenario's screens cast to the dependencies they need. */
    val dependencies: Any
        get() = getScenarioComponent()
}

/** The component of one running purchase scenario, as its host hands it to the scenario's screens. */
interface ScenarioComponentProvider
