package app.money;

import com.midalor.skazbuka.R;

/**
 * Theme attributes the kit's payment screens read, from the app's R.
 */
public abstract class FormStateListener {
    // true in the kit's dark styles: the progress screen tells the host it is processing
    public static int darkTheme = R.attr.paymentsdk_darkTheme;
}
