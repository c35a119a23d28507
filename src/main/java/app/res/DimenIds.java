package app.res;

import com.midalor.skazbuka.R;

/**
 * Dimension resource ids.
 */
public abstract class DimenIds {
  /** From this screen width on, a compact kit screen keeps its own width (SbpChallengerActivity). */
  public static int wideScreenMinWidth = R.dimen.paymentsdk_wide_screen_min_width;

  /**
   * Not final, so this is not a constant expression and cannot be a switch case label.
   */
  public static int dimen_7f0705f6 = 0x7f0705f6;

  public static int dimen_7f0705f7 = 0x7f0705f7;

  public static int dimen_7f0705f8 = 0x7f0705f8;

  public static int dimen_7f0705f9 = 0x7f0705f9;

  public static int dimen_7f070604 = 0x7f070604;
}
