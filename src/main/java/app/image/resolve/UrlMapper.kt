package app.image.resolve

/**
 * Rewrites an image URL before it is loaded (ImageLoaderWrapper runs its mappers in turn); a URL
 * it does not handle comes back unchanged.
 */
internal interface UrlMapper {
    fun resolve(url: String): String
}
