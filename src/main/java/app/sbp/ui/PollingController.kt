/*
 * Runs whenActive callbacks only while active; stop first invokes the registered stop callback, a
 * no-op by default, then deactivates until resume.
 */
package app.sbp.ui

class PollingController {
    private var active = true
    private var stopPolling: () -> Unit = {}

    fun stop() {
        stopPolling()
        active = false
    }

    fun resume() {
        active = true
    }

    fun setStopPolling(stopPolling: () -> Unit) {
        this.stopPolling = stopPolling
    }

    fun whenActive(openBank: () -> Unit) {
        if (active) {
            openBank()
        }
    }
}
