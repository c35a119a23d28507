/*
 * Picks the drawable factory for the configured brand, returning a new factory object on each
 * createDrawableFactory call.
 */
package drawables

import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory

class DrawableFactoryProvider(
    private val brandType: PlusSdkBrandType,
) {
    fun createDrawableFactory(): PlusPayDrawableFactory {
        // This when expression has no else branch, so it must cover every brand value; a new brand
        // will not compile until it gets a branch here.
        return when (brandType) {
            PlusSdkBrandType.YANDEX -> YandexDrawableFactory()
            PlusSdkBrandType.YANGO -> YangoDrawableFactory()
        }
    }
}
