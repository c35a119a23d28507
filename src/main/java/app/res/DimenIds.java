package app.res;

/**
 * Dimension resource ids.
 */
public abstract class DimenIds {
  /**
   * Not final, so this is not a constant expression and cannot be a switch case label.
   */
  public static int dimen_7f0705f6 = 0x7f0705f6;

  public static int dimen_7f0705f7 = 0x7f0705f7;

  public static int dimen_7f0705f8 = 0x7f0705f8;

  public static int dimen_7f0705f9 = 0x7f0705f9;

  public static int dimen_7f070604 = 0x7f070604;
}
