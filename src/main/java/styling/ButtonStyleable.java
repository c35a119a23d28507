package styling;

import com.midalor.skazbuka.R;

/**
 * Styled attributes of app.ui.widgets.ShapedButton and their indexes, from the app's R.
 */
public abstract class ButtonStyleable {
    public static int[] attrs = R.styleable.uikit_ShapedButton;

    public static int useGradient = R.styleable.uikit_ShapedButton_uikit_useGradient;

    public static int strokeColor = R.styleable.uikit_ShapedButton_uikit_strokeColor;

    public static int cornerRadius = R.styleable.uikit_ShapedButton_uikit_cornerRadius;

    public static int fillColor = R.styleable.uikit_ShapedButton_uikit_fillColor;
}
