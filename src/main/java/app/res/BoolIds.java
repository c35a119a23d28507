package app.res;

import com.midalor.skazbuka.R;

/**
 * Style ids of the kit screens' themes (ThemeMode's light/dark colours, UiTheme's styles). The
 * fields are not final, so they are read at run time.
 */
public abstract class BoolIds {
    public static int light = R.style.PaymentKit_Theme_Light;
    public static int dark = R.style.PaymentKit_Theme_Dark;
    public static int lightTheme = R.style.PaymentKit_Theme_Light;
    public static int darkTheme = R.style.PaymentKit_Theme_Dark;
}
