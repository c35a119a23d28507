package resolver

import android.content.Context
import com.yandex.plus.core.strings.PlusSdkBrandType

/**
 * Picks the pay UI's texts for the SDK's brand: a string that has a variant for the brand (a
 * string resource named `<name>_yango`) resolves to it, any other id stays as it is.
 */
class StringsResolver(
    private val context: Context,
    private val brandType: PlusSdkBrandType,
) {

    fun resolve(id: Int): Int {
        val suffix = when (brandType) {
            PlusSdkBrandType.YANDEX -> return id
            PlusSdkBrandType.YANGO -> "_yango"
        }
        val resources = context.resources
        val brandId = resources.getIdentifier(
            resources.getResourceEntryName(id) + suffix,
            "string",
            resources.getResourcePackageName(id)
        )
        return if (brandId != 0) brandId else id
    }
}
