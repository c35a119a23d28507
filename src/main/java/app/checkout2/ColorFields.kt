/*
 * Holds one parsed color value: a type name plus four optional variants. The variants are a flat
 * rgba string, a named design color with an rgba fallback, and linear or radial gradients whose
 * stops pair an rgba color with a location.
 */
package app.checkout2

data class ColorFields(
  val __typename: String,
  val onCheckoutRgbaColor: OnCheckoutRgbaColor?,
  val onCheckoutDesignColor: OnCheckoutDesignColor?,
  val onCheckoutLinearGradientColor: OnCheckoutLinearGradientColor?,
  val onCheckoutRadialGradientColor: OnCheckoutRadialGradientColor?,
) {
  data class OnCheckoutRgbaColor(val rgba: String)

  data class OnCheckoutDesignColor(val name: String, val fallback: Fallback)

  data class OnCheckoutLinearGradientColor(val angle: Double, val colors: List<Color?>)

  data class OnCheckoutRadialGradientColor(
    val angle: Double,
    val relativeCenter: RelativeCenter,
    val relativeRadius: RelativeRadius,
    val colors: List<Color2?>,
  )

  data class Fallback(val rgba: String)

  /**
   * Color and Color2 have the same shape but are distinct types, and ColorLocationAdapter reads
   * and writes only Color2, the radial gradient stop.
   */
  data class Color(val color: Color1, val location: Double)

  data class Color1(val rgba: String)

  data class Color2(val color: Color3, val location: Double)

  data class Color3(val rgba: String)

  data class RelativeCenter(val x: Double, val y: Double)

  data class RelativeRadius(val x: Double, val y: Double)
}
