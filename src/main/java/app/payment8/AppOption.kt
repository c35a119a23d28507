/*
 * Describes a selectable payment app by name, scheme, web client URL, URL template and recommended
 * and trusted flags. The two subclasses differ only in how the app is shown: one carries an
 * installed app's ResolveInfo and the other an icon Uri. Because the base class is sealed, a when
 * over AppOption needs only these two branches.
 */
package app.payment8

import android.content.pm.ResolveInfo
import android.net.Uri

sealed class AppOption(
    val name: String,
    val scheme: String,
    val webClientUrl: String,
    val isRecommended: Boolean,
    val isTrusted: Boolean,
    val urlTemplate: String
) {
    /**
     * Parameters are passed to the base class by name, so their order here, with isTrusted last,
     * need not match the base constructor.
     */
    class ResolveInfoAppOption(
        name: String,
        scheme: String,
        val resolveInfo: ResolveInfo,
        webClientUrl: String,
        isRecommended: Boolean,
        urlTemplate: String,
        isTrusted: Boolean
    ) : AppOption(name, scheme, webClientUrl = webClientUrl, isRecommended = isRecommended, isTrusted = isTrusted, urlTemplate = urlTemplate)

    class IconAppOption(
        name: String,
        scheme: String,
        val iconUri: Uri,
        webClientUrl: String,
        isRecommended: Boolean,
        urlTemplate: String,
        isTrusted: Boolean
    ) : AppOption(name, scheme, webClientUrl = webClientUrl, isRecommended = isRecommended, isTrusted = isTrusted, urlTemplate = urlTemplate)
}
