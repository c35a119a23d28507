package app.res;

import com.midalor.skazbuka.R;

/**
 * Attribute resource ids.
 */
public abstract class AttrIds {
  /** The kit theme's dark flag (the challenge screen's resend colour). */
  public static int isDarkTheme = R.attr.paymentsdk_darkTheme;

  /** The theme's text colour (a code entry cell's digit, PaymentNumberView). */
  public static int textColor = android.R.attr.colorForeground;

  /**
   * Not final, so reads happen at run time and any code may reassign the value.
   */
  public static int attr_7f040446 = 0x7f040446;

  public static int attr_7f040447 = 0x7f040447;

  public static int attr_7f040448 = 0x7f040448;

  public static int attr_7f04046c = 0x7f04046c;

  public static int attr_7f04047d = 0x7f04047d;
}
