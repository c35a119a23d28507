package indicator.drawer

import params.AnimationType
import params.StyleParams

/**
 * Picks the drawer for the style's animation type; each new AnimationType value needs its own
 * branch here.
 */
fun createDrawer(style: StyleParams): IndicatorDrawer =
    when (style.animationType) {
        AnimationType.SCALE -> ScaleDrawer(style)
        AnimationType.WORM -> WormDrawer(style)
        AnimationType.SLIDER -> SliderDrawer(style)
    }
