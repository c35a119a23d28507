/*
 * Forwards each experiment config's value to the provider's config listener, skipping when that
 * listener is null.
 */
package app.listeners

import consumers.UserConsumerProvider
import experiments.ExperimentConfig

class ConsumerListener(
    private val userConsumerProvider: UserConsumerProvider,
) : Listener {

    override suspend fun invoke(experimentConfig: ExperimentConfig?) {
        userConsumerProvider.configListener?.onConfig(experimentConfig?.value)
    }
}
