/*
 * Keeps the current RTM project and tag string, and calls the subclass's applyConfig whenever
 * either one actually changes, logging its failures rather than throwing. The fields are volatile
 * for a lock-free first check, then checked again under one shared lock.
 */
package analytics

import logging.Logs

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class RtmConfigHolder(
    private val logTag: String,
) : ConfigUpdaterBase {

    @Volatile
    protected var rtmProject: String? = null
        private set

    @Volatile
    protected var tags: String? = null
        private set

    private val lock: Lock = ReentrantLock()

    private fun applyConfigSafely() {
        runCatching { applyConfig() }.onFailure {
            Logs.tag(logTag).logMessage("Can't update config for RTM!", it)
        }
    }

    protected abstract fun applyConfig()

    // Checked again under the lock so concurrent callers apply the config only once.
    override fun updateRtmProject(rtmProject: String?) {
        if (this.rtmProject != rtmProject) lock.withLock {
            if (this.rtmProject != rtmProject) {
                this.rtmProject = rtmProject
                // A new project drops the old tags, so applyConfig sees null tags until updateTags
                // is called again.
                tags = null
                applyConfigSafely()
            }
        }
    }

    override fun updateTags(list: List<Any?>?) {
        // For example, ["a", 1] becomes "a;1"; a null list gives null, while an empty list gives
        // "", which still counts as a change from null.
        val tags = list?.joinToString(";")
        if (this.tags != tags) lock.withLock {
            if (this.tags != tags) {
                this.tags = tags
                applyConfigSafely()
            }
        }
    }

    companion object
}
