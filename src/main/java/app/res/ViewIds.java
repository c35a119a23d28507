/*
 * View ids. The named fields come from the generated R class and follow the build's numbering. The
 * id_ fields are int literals named after their own values; since field names cannot repeat, no
 * two literals collide. Every field is static and not final, so any code may reassign one, and
 * later readers then get the new id instead of the one written here.
 */
package app.res;

import com.midalor.skazbuka.R;

/**
 * View id resources.
 */
public abstract class ViewIds {
  /** The SBP challenge screen's parts that move (SbpChallengerActivity's layout). */
  public static int fragmentContainer = R.id.paymentsdk_challenge_fragment_container;

  /**
   * Resolved through R like the fragment container above, so these track the layout across
   * rebuilds, and a removed resource fails compilation rather than a lookup.
   */
  public static int confirmExitBackground = R.id.paymentsdk_confirm_exit_background;

  public static int confirmExitContainer = R.id.paymentsdk_confirm_exit_container;

  public static int messageBar = R.id.paymentsdk_message_bar;

  /** The container a kit screen's content is put in (BindCardActivity's layout). */
  public static int rootContainer = R.id.paymentsdk_root_container;

  /** The transport cards screen's content container, padded clear of the keyboard. */
  public static int main_container = R.id.paymentsdk_main_container;

  /**
   * This literal id is not tied to R. findViewById with a number that no view in the searched tree
   * carries returns null, so a renumbered layout shows up as null lookups rather than as an error
   * here.
   */
  public static int id_7f0a012d = 0x7f0a012d;

  public static int id_7f0a0297 = 0x7f0a0297;

  public static int id_7f0a0139 = 0x7f0a0139;

  public static int id_7f0a0298 = 0x7f0a0298;

  public static int id_7f0a013e = 0x7f0a013e;

  public static int id_7f0a02c8 = 0x7f0a02c8;

  public static int id_7f0a0158 = 0x7f0a0158;

  public static int id_7f0a02f2 = 0x7f0a02f2;

  public static int id_7f0a0159 = 0x7f0a0159;

  public static int id_7f0a02f9 = 0x7f0a02f9;

  public static int id_7f0a015a = 0x7f0a015a;

  public static int id_7f0a0301 = 0x7f0a0301;

  public static int id_7f0a015b = 0x7f0a015b;

  public static int id_7f0a0312 = 0x7f0a0312;

  public static int id_7f0a015c = 0x7f0a015c;

  public static int id_7f0a0343 = 0x7f0a0343;

  public static int id_7f0a015d = 0x7f0a015d;

  public static int id_7f0a0345 = 0x7f0a0345;

  public static int id_7f0a015e = 0x7f0a015e;

  public static int id_7f0a035b = 0x7f0a035b;

  public static int id_7f0a0172 = 0x7f0a0172;

  public static int id_7f0a0360 = 0x7f0a0360;

  public static int id_7f0a01a8 = 0x7f0a01a8;

  public static int id_7f0a0361 = 0x7f0a0361;

  public static int id_7f0a01b1 = 0x7f0a01b1;

  public static int id_7f0a0362 = 0x7f0a0362;

  public static int id_7f0a01b3 = 0x7f0a01b3;

  public static int id_7f0a0387 = 0x7f0a0387;

  public static int id_7f0a01ba = 0x7f0a01ba;

  public static int id_7f0a0388 = 0x7f0a0388;

  public static int id_7f0a01bb = 0x7f0a01bb;

  public static int id_7f0a038b = 0x7f0a038b;

  public static int id_7f0a01bc = 0x7f0a01bc;

  public static int id_7f0a038c = 0x7f0a038c;

  public static int id_7f0a01bd = 0x7f0a01bd;

  public static int id_7f0a038d = 0x7f0a038d;

  public static int id_7f0a01be = 0x7f0a01be;

  public static int id_7f0a038e = 0x7f0a038e;

  public static int id_7f0a01bf = 0x7f0a01bf;

  public static int id_7f0a038f = 0x7f0a038f;

  public static int id_7f0a01c0 = 0x7f0a01c0;

  public static int id_7f0a042f = 0x7f0a042f;

  public static int id_7f0a01c1 = 0x7f0a01c1;

  public static int id_7f0a0435 = 0x7f0a0435;

  public static int id_7f0a01c2 = 0x7f0a01c2;

  public static int id_7f0a043a = 0x7f0a043a;

  public static int id_7f0a01d2 = 0x7f0a01d2;

  public static int id_7f0a0449 = 0x7f0a0449;

  public static int id_7f0a01d4 = 0x7f0a01d4;

  public static int id_7f0a046a = 0x7f0a046a;

  public static int id_7f0a01d5 = 0x7f0a01d5;

  public static int id_7f0a0477 = 0x7f0a0477;

  /**
   * The values in this stretch sit below the earlier ones. Declaration order is not numeric, and
   * no initializer relies on it.
   */
  public static int id_7f0a0077 = 0x7f0a0077;

  public static int id_7f0a01d7 = 0x7f0a01d7;

  public static int id_7f0a0482 = 0x7f0a0482;

  public static int id_7f0a0078 = 0x7f0a0078;

  public static int id_7f0a01e4 = 0x7f0a01e4;

  public static int id_7f0a049f = 0x7f0a049f;

  public static int id_7f0a0084 = 0x7f0a0084;

  public static int id_7f0a01e5 = 0x7f0a01e5;

  public static int id_7f0a04b4 = 0x7f0a04b4;

  public static int id_7f0a0088 = 0x7f0a0088;

  public static int id_7f0a01ea = 0x7f0a01ea;

  public static int id_7f0a04b7 = 0x7f0a04b7;

  public static int id_7f0a0089 = 0x7f0a0089;

  public static int id_7f0a01eb = 0x7f0a01eb;

  public static int id_7f0a04b8 = 0x7f0a04b8;

  public static int id_7f0a008a = 0x7f0a008a;

  public static int id_7f0a01f4 = 0x7f0a01f4;

  public static int id_7f0a04d4 = 0x7f0a04d4;

  public static int id_7f0a0092 = 0x7f0a0092;

  public static int id_7f0a01f6 = 0x7f0a01f6;

  public static int id_7f0a04e1 = 0x7f0a04e1;

  public static int id_7f0a00a7 = 0x7f0a00a7;

  public static int id_7f0a01f7 = 0x7f0a01f7;

  public static int id_7f0a050b = 0x7f0a050b;

  public static int id_7f0a00c9 = 0x7f0a00c9;

  public static int id_7f0a01fa = 0x7f0a01fa;

  public static int id_7f0a0531 = 0x7f0a0531;

  public static int id_7f0a00d4 = 0x7f0a00d4;

  public static int id_7f0a0225 = 0x7f0a0225;

  public static int id_7f0a0533 = 0x7f0a0533;

  public static int id_7f0a00d5 = 0x7f0a00d5;

  public static int id_7f0a0228 = 0x7f0a0228;

  public static int id_7f0a0534 = 0x7f0a0534;

  public static int id_7f0a00f4 = 0x7f0a00f4;

  public static int id_7f0a0229 = 0x7f0a0229;

  public static int id_7f0a0577 = 0x7f0a0577;

  public static int id_7f0a00f5 = 0x7f0a00f5;

  public static int id_7f0a0237 = 0x7f0a0237;

  public static int id_7f0a00fe = 0x7f0a00fe;

  public static int id_7f0a024b = 0x7f0a024b;

  public static int id_7f0a00ff = 0x7f0a00ff;

  public static int id_7f0a024c = 0x7f0a024c;

  public static int id_7f0a0100 = 0x7f0a0100;

  public static int id_7f0a024e = 0x7f0a024e;

  public static int id_7f0a0101 = 0x7f0a0101;

  public static int id_7f0a026f = 0x7f0a026f;

  public static int id_7f0a0115 = 0x7f0a0115;

  public static int id_7f0a0270 = 0x7f0a0270;

  public static int id_7f0a0116 = 0x7f0a0116;

  public static int id_7f0a0271 = 0x7f0a0271;

  public static int id_7f0a0117 = 0x7f0a0117;

  public static int id_7f0a027f = 0x7f0a027f;

  public static int id_7f0a0118 = 0x7f0a0118;

  public static int id_7f0a0280 = 0x7f0a0280;

  public static int id_7f0a0119 = 0x7f0a0119;

  public static int id_7f0a0281 = 0x7f0a0281;

  public static int id_7f0a011a = 0x7f0a011a;

  public static int id_7f0a0288 = 0x7f0a0288;

  public static int id_7f0a011b = 0x7f0a011b;

  public static int id_7f0a028a = 0x7f0a028a;

  public static int id_7f0a011c = 0x7f0a011c;

  public static int id_7f0a028b = 0x7f0a028b;

  public static int id_7f0a012c = 0x7f0a012c;

  /**
   * This is the last literal id. Every literal field here follows the pattern of naming itself
   * after its value.
   */
  public static int id_7f0a028d = 0x7f0a028d;
}
