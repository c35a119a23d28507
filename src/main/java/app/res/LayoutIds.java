/*
 * Layout resource ids. The two named fields read their values from the generated R class when this
 * class loads, so they follow the build's numbering. The rest are int literals whose field names
 * spell their own values.
 */
package app.res;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
  /** The silent payment screen (norlerel.NorleRelFragment). */
  public static int norleRelFragment = com.midalor.skazbuka.R.layout.silent_norle_rel_fragment;

  /** The transport cards screen (TransportCardsActivity). */
  public static int activity_transport_cards = com.midalor.skazbuka.R.layout.paymentsdk_activity_transport_cards;

  /**
   * Literal ids keep this exact value whatever R assigns on a later build. Like every field here
   * they are static but not final, so any code may reassign one, and the compiler does not inline
   * them into callers.
   */
  public static int layout_7f0d00e7 = 0x7f0d00e7;

  public static int layout_7f0d00e8 = 0x7f0d00e8;

  public static int layout_7f0d00e9 = 0x7f0d00e9;

  public static int layout_7f0d00ea = 0x7f0d00ea;

  public static int layout_7f0d00eb = 0x7f0d00eb;

  public static int layout_7f0d00ee = 0x7f0d00ee;

  public static int layout_7f0d0104 = 0x7f0d0104;

  public static int layout_7f0d0105 = 0x7f0d0105;

  public static int layout_7f0d0106 = 0x7f0d0106;

  public static int layout_7f0d0107 = 0x7f0d0107;

  public static int layout_7f0d0108 = 0x7f0d0108;

  public static int layout_7f0d0109 = 0x7f0d0109;

  public static int layout_7f0d010a = 0x7f0d010a;

  public static int layout_7f0d010b = 0x7f0d010b;

  public static int layout_7f0d010c = 0x7f0d010c;

  public static int layout_7f0d010d = 0x7f0d010d;

  public static int layout_7f0d010f = 0x7f0d010f;

  public static int layout_7f0d0113 = 0x7f0d0113;

  public static int layout_7f0d011c = 0x7f0d011c;

  public static int layout_7f0d0120 = 0x7f0d0120;

  public static int layout_7f0d0121 = 0x7f0d0121;

  public static int layout_7f0d0122 = 0x7f0d0122;

  public static int layout_7f0d0124 = 0x7f0d0124;

  /**
   * Declaration order carries no meaning, since no initializer reads another field.
   */
  public static int layout_7f0d0127 = 0x7f0d0127;
}
