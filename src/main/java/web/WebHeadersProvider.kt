package web

/**
 * The headers a pay web page is loaded with (each name with its values).
 */
interface WebHeadersProvider {
    fun getHeaders(): Map<String, List<String>>
}
