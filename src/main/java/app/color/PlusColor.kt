/*
 * Models a color as either one solid value or a list of gradient entries, which can be serialized
 * and parcelled. The explicit serial names set the type names used when the subclasses are
 * serialized polymorphically.
 */
package app.color

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.plus.core.data.common.PlusColor")
sealed class PlusColor : Parcelable {

    @Serializable
    @SerialName("com.yandex.plus.core.data.common.PlusColor.Color")
    @Parcelize
    data class SolidColor(val color: Int) : PlusColor()

    @Serializable
    @SerialName("com.yandex.plus.core.data.common.PlusColor.Gradient")
    @Parcelize
    data class Gradient(val gradients: List<GradientModel>) : PlusColor()
}
