package coreres;

import com.midalor.skazbuka.R;

/**
 * Styleable of the pay screens' compound drawable text view and the indices of its attributes,
 * from the app's R.
 */
public abstract class Styleable {
    public static int[] paySdkCompoundDrawableTextView = R.styleable.PaySdkCompoundDrawableTextView;
    public static int fixedWidth = R.styleable.PaySdkCompoundDrawableTextView_pay_fixedWidth;
    public static int fixedHeight = R.styleable.PaySdkCompoundDrawableTextView_pay_fixedHeight;
    public static int keepAspectRatio = R.styleable.PaySdkCompoundDrawableTextView_pay_keepAspectRatio;
}
