package resources;

import com.midalor.skazbuka.R;

/**
 * Dimensions the UI kit falls back on, from the app's R.
 */
public abstract class DimenResources {
    public static int cornerRadius = R.dimen.uikit_button_corner_radius;

    /** Size of one confetti piece (ConfettiPresets). */
    public static int confettiCount = R.dimen.pay_confetti_piece_size;

    /** The stroke of a struck-through price in the pay screens' rich texts (app/richtext). */
    public static int offer1_strikethrough_width = R.dimen.pay_offer_strikethrough_width;
}
