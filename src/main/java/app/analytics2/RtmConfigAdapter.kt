/*
 * Routes RtmConfigListener calls to a ConfigUpdaterBase, with topic lists passed through and
 * clearing the user id sent as setUserId(null). The class is abstract, so subclasses can add steps
 * and still call these bodies through super.
 */
package app.analytics2

import analytics.ConfigUpdaterBase
import analytics.api.RtmConfigListener

abstract class RtmConfigAdapter(
    private val rtmConfigUpdater: ConfigUpdaterBase
) : RtmConfigListener {

    override fun updateTopics(topics: MutableList<String>?) = rtmConfigUpdater.updateTopics(topics)

    override fun clearUserId() = rtmConfigUpdater.setUserId(null)
    override fun setUserId(userId: String) = rtmConfigUpdater.setUserId(userId)
}
