/*
 * Holds one offer row. Equality over all four fields decides when the adapter rebinds it.
 */
package alsaza

import com.yandex.plus.pay.internal.model.PlusPayRichText
import app.color.PlusThemedImage

data class VelreNexItem(
    val titleText: PlusPayRichText,
    val logo: PlusThemedImage,
    val buttonText: PlusPayRichText,
    val buttonAdditionalText: PlusPayRichText?,
)
