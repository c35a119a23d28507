package app.res;

import com.midalor.skazbuka.R;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds {
  /** The SBP mark after a bank app's link (ChallengeFragment). */
  public static int sbpIcon = R.drawable.paymentsdk_sbp_icon;

  /**
   * Not final, so any code may reassign it and every reader sees the change.
   */
  public static int drawable_7f080222 = 0x7f080222;

  public static int drawable_7f080226 = 0x7f080226;

  public static int drawable_7f0802b3 = 0x7f0802b3;

  public static int drawable_7f0802b8 = 0x7f0802b8;
}
