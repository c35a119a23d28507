package app.links

import app.reporting.ExternalReporter
import avatar.AvatarProvider
import log.TaggedLogger

/**
 * The pay UI's avatar source. It is built from the host's reporter and the log only, so no avatar
 * reaches it: it has no url to give.
 */
internal class LinksProvider(
    private val externalReporter: ExternalReporter?,
    private val rawLog: TaggedLogger,
) : AvatarProvider {

    override suspend fun fetchAvatarUrl(): String? = null
}
