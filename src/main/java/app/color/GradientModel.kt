package app.color

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One gradient layer of a PlusColor.Gradient: colours with their stop positions (0..1), either
 * along an angle (degrees) or around a centre and focus point (relative coordinates).
 */
@Serializable
sealed class GradientModel : Parcelable {

    abstract val colors: List<Int>

    abstract val colorPositions: List<Double>

    @Serializable
    @Parcelize
    data class LinearGradientModel(
        override val colors: List<Int>,
        override val colorPositions: List<Double>,
        val angle: Double,
    ) : GradientModel()

    @Serializable
    @Parcelize
    data class RadialGradientModel(
        override val colors: List<Int>,
        override val colorPositions: List<Double>,
        val center: Pair<Double, Double>,
        val focus: Pair<Double, Double>,
    ) : GradientModel()
}
