package app.hosts

import app.info.Environment

/** The service's regular [host], or its [testHost] in the testing environment. */
class DefaultHostProvider(
    private val host: String,
    private val testHost: String,
    private val environment: Environment,
) : HostProvider {
    override fun host(): String = if (environment == Environment.TESTING) testHost else host
}
