/*
 * Style resource ids, kept as int literals whose field names spell their own values.
 */
package app.res;

/**
 * Style resource ids.
 */
public abstract class StyleIds {
  public static int style_7f1401f1 = 0x7f1401f1;

  public static int style_7f1401f9 = 0x7f1401f9;

  public static int style_7f1401fa = 0x7f1401fa;

  public static int style_7f1401fb = 0x7f1401fb;

  public static int style_7f1401fc = 0x7f1401fc;
}
