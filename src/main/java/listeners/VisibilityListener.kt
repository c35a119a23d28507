package listeners

/**
 * Window attachment and resume/pause of a web view's host.
 */
interface VisibilityListener {

    fun onAttached()

    fun onDetached()

    fun onResume()

    fun onPause()
}
