package listeners

/**
 * Page load start and finish of a web view.
 */
interface LoadingListener {

    fun onPageStarted(url: String)

    fun onPageFinished(url: String)
}
