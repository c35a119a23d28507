/*
 * Rewrites asset-scheme image URLs into file URLs under the app's bundled asset folder.
 */
package app.image.resolve

private const val DIVKIT_ASSET_PREFIX = "divkit-asset"
private const val DIVKIT_ASSET_PREFIX_WITH_AUTHORITY = "divkit-asset://"
private const val DEFAULT_ASSET_PREFIX = "file:///android_asset/divkit/"

internal class AssetUrlResolver : UrlMapper {
    override fun resolve(url: String): String {
        return if (url.startsWith(DIVKIT_ASSET_PREFIX)) {
            "$DEFAULT_ASSET_PREFIX${url.removePrefix(DIVKIT_ASSET_PREFIX_WITH_AUTHORITY)}"
        } else {
            url
        }
    }
}
