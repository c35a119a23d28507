package app.res;

import com.midalor.skazbuka.R;

/**
 * Color resource ids.
 */
public abstract class ColorIds {
  /** The challenge screen's resend text: waiting (dark and light themes) and ready. */
  public static int resendDark = R.color.paymentsdk_resend_dark;

  public static int resendLight = R.color.paymentsdk_resend_light;

  public static int error = R.color.paymentsdk_challenge_error;

  /** A disabled code entry cell's digit (PaymentNumberView). */
  public static int disabledTextColor = R.color.paymentsdk_number_view_disabled;

  /**
   * Not final, so reads happen at run time and the value is not inlined into callers.
   */
  public static int color_7f0605ca = 0x7f0605ca;

  public static int color_7f0605cd = 0x7f0605cd;

  public static int color_7f0605d0 = 0x7f0605d0;

  public static int color_7f0605da = 0x7f0605da;

  public static int color_7f0605e1 = 0x7f0605e1;

  public static int color_7f0605e2 = 0x7f0605e2;

  public static int color_7f0605e3 = 0x7f0605e3;
}
