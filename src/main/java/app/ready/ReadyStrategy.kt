package app.ready

/**
 * How a web page session decides that the page is ready: by load time alone, or by the page's
 * contracts all reporting readiness.
 */
sealed interface ReadyStrategy {

    data object Timed : ReadyStrategy

    data object Contracts : ReadyStrategy
}
