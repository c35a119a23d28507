package analytics.api

/**
 * Follows the app going to the background and back: the analytics session pauses and resumes.
 */
interface AppStateProvider {
    fun pauseSession()

    fun resumeSession()
}
