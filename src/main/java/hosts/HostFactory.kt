/*
 * Builds a HostProvider for each of three services, giving DefaultHostProvider one host name
 * without and one with a test segment plus the environment, which it uses to choose between them.
 */
package hosts

import app.hosts.DefaultHostProvider
import app.hosts.HostProvider
import app.info.Environment

fun getAcquisitionHost(environment: Environment): HostProvider =
    DefaultHostProvider(
        "api.acquisition-gwe.service.example",
        "api.acquisition-gwe.test.service.example",
        environment
    )

fun getEventsHost(environment: Environment): HostProvider =
    DefaultHostProvider(
        "api.events.service.example",
        "api.events.test.service.example",
        environment
    )

fun getMediaBillingHost(environment: Environment): HostProvider =
    DefaultHostProvider(
        "external-api.media-billing.example",
        "external-api.test.media-billing.example",
        environment
    )
