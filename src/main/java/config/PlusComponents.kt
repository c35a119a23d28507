/*
 * Declares the component set that PlusComponentsBuilder assembles. The companion build function
 * creates a new builder, runs the caller's configuration lambda on it, and returns whatever
 * build() produces. Because the builder is new on each call, configuration from one call does not
 * carry over to another.
 */
package config

import app.session.SessionFactory
import events.OffersEventsAnalytics
import logging.ExternalLogger
import network.NetworkClient
import offers.filters.OffersFilters
import velrara.PlusComponentsBuilder
import subscription.SubscriptionStatus
import upsale.CompositeUpsaleProvider

interface PlusComponents {
    /**
     * This component is nullable, so callers must handle an instance that was built without it.
     */
    val auth: OffersEventsAnalytics?

    val storage: OffersFilters

    val logger: ExternalLogger

    val network: NetworkClient

    val cache: CompositeUpsaleProvider

    /**
     * A null value means no subscription status is supplied by this component set.
     */
    val subscriptionStatus2: SubscriptionStatus?

    val profile: SessionFactory

    companion object {
        fun build(prepareBuilder: PlusComponentsBuilder.() -> Unit): PlusComponents =
            PlusComponentsBuilder().apply(prepareBuilder).build()
    }
}
