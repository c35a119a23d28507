/*
 * Maps AppStateProvider pause and resume onto the wrapped IReporter's session pause and resume.
 */
package app.analytics2

import analytics.api.AppStateProvider
import io.appmetrica.analytics.IReporter

class SessionReporterAdapter(
    private val reporter: IReporter
) : AppStateProvider {

    override fun pauseSession() = reporter.pauseSession()

    override fun resumeSession() = reporter.resumeSession()
}
