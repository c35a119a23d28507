/*
 * Holds a TV background: an optional color string and an optional list of gradients, each with an
 * angle, color stops, an optional center and radius point, and a gradient type.
 */
package app.checkout2

import app.purchase.BackgroundGradientType

data class BackgroundTv(
  val backgroundColor: String?,
  val backgroundGradientsTv: List<BackgroundGradientsTv?>?,
) {
  data class BackgroundGradientsTv(
    val angle: Double,
    val colors: List<Color?>,
    val relativeCenter: RelativeCenter?,
    val relativeRadius: RelativeRadius?,
    val type: BackgroundGradientType,
  )

  data class RelativeCenter(
    val x: Double,
    val y: Double,
  )

  data class RelativeRadius(
    val x: Double,
    val y: Double,
  )

  data class Color(
    val a: Double,
    val hex: String,
    val location: Double,
  )
}
