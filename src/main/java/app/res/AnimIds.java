package app.res;

import com.midalor.skazbuka.R;

/**
 * Animation resource ids.
 */
public abstract class AnimIds {
  /** A code entry cell's blinking cursor (PaymentNumberView). */
  public static int cursorAnimation = R.anim.paymentsdk_cursor_blink;

  /**
   * Not final, so this is not a constant expression and cannot be a switch case label.
   */
  public static int anim_7f01001c = 0x7f01001c;

  public static int anim_7f01001d = 0x7f01001d;

  public static int anim_7f01001e = 0x7f01001e;

  public static int anim_7f01001f = 0x7f01001f;
}
