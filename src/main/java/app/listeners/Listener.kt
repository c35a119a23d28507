package app.listeners

import experiments.ExperimentConfig

interface Listener : suspend (ExperimentConfig?) -> Unit {

    companion object {

        // Combines the given listeners into one that invokes each of them in order.
        fun of(vararg listeners: Listener): Listener {
            return object : Listener {
                override suspend fun invoke(experimentConfig: ExperimentConfig?) {
                    // Each listener finishes before the next starts, and an exception skips all
                    // that follow it.
                    for (item in listeners) {
                        item(experimentConfig)
                    }
                }
            }
        }
    }
}
